/*
 * Shows a two-pane category browser: a list of parent categories on the left and a two-column grid
 * of the selected parent's subcategories on the right. A flag in the arguments, read in onCreate,
 * marks picker mode. In that mode the search bar is hidden, and tapping a grid item hands the
 * category to the hosting ChooseCategoryActivity instead of opening ClassifyActivity. onCreateView
 * binds the views, builds both adapters over two shared lists and starts loadAllClassify, whose
 * reply fills those lists. The parent-list tap handler and the reply both rebuild the grid list in
 * place and then notify its adapter.
 */
package com.sollenex.bianjin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollenex.bianjin.R;
import com.sollenex.bianjin.activity.ChooseCategoryActivity;
import com.sollenex.bianjin.activity.ClassifyActivity;
import com.sollenex.bianjin.activity.SearchActivity;
import com.sollenex.bianjin.adapter.ClassifyGridAdapter;
import com.sollenex.bianjin.adapter.PClassAdapter;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseListResult;
import com.sollenex.bianjin.module.Category;
import com.dradazo.utils.DisplayUtil;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import java.util.ArrayList;

public class ClassFragment extends BaseFragment {
    /**
     * Key for the picker flag in the arguments bundle; getInstance writes it and onCreate reads
     * it.
     */
    private static final String EXTRA_DATA_CHOOSE_CLASS_TYPE = "extra_data_choose_class_type";
    /**
     * Host kept from onAttach; the grid tap handler checks whether it is a ChooseCategoryActivity.
     */
    private Activity activity;
    private boolean isFromChooseActivity;
    @Bind(R.id.lv_p_class)
    ListView mLvParentsClass;                   //父类的list view
    @Bind(R.id.lv_sub_class)
    RecyclerView mRvContentClassify;                 //右侧子类的recyclerView
    @Bind(R.id.fl_tool_bar)
    FrameLayout mFlToolBar;
    private PClassAdapter mParentsClassifyAdapter;      //父类的适配器
    private ClassifyGridAdapter mMainContentAdapter;
    /**
     * The adapters are built over these two list objects, so they are only changed in place
     * (clear, addAll) followed by notifyDataSetChanged, never reassigned.
     */
    private ArrayList<Category> mParentsCategoryList = new ArrayList<>();
    private ArrayList<Category> mContentCategoryList = new ArrayList<>();

    /**
     * The flag travels in the arguments bundle, which the framework restores when it recreates the
     * fragment, rather than in a field.
     */
    public static Fragment getInstance(boolean isFromChooseActivity) {
        ClassFragment fragment = new ClassFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_DATA_CHOOSE_CLASS_TYPE, isFromChooseActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the flag stays false: the search bar shows and grid taps open
        // ClassifyActivity.
        if (getArguments() != null) {
            isFromChooseActivity = getArguments().getBoolean(EXTRA_DATA_CHOOSE_CLASS_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, null);
        // Must run before any view field is used; every line below reads the bound fields.
        ButterKnife.bind(this, view);
        mFlToolBar.setVisibility(isFromChooseActivity ? View.GONE : View.VISIBLE);      //如果是选择分类则，不显示搜索
        // The adapter starts over an empty list; the reply from loadAllClassify fills that same
        // list later.
        mParentsClassifyAdapter = new PClassAdapter(getActivity(), mParentsCategoryList);
        mLvParentsClass.setAdapter(mParentsClassifyAdapter);
        mLvParentsClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing first makes each tap replace the grid's content rather than append to
                // it.
                mContentCategoryList.clear();
                // A parent without children shows an empty grid.
                if (mParentsCategoryList.get(position) != null && mParentsCategoryList.get(position).hasChildren()) {
                    mContentCategoryList.addAll(mParentsCategoryList.get(position).getSubClass());
                }
                // mMainContentAdapter is assigned only further down, but this handler runs only on
                // a tap, which comes after onCreateView has finished.
                mMainContentAdapter.notifyDataSetChanged();
            }
        });
        mMainContentAdapter = new ClassifyGridAdapter(mContentCategoryList);
        mRvContentClassify.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvContentClassify.setAdapter(mMainContentAdapter);
        mMainContentAdapter.setLisetener(mContentItemClickListener);
        // The 2.5 dp gap is converted to pixels and truncated by intValue; for example, a result
        // of 7.5 gives a 7 px gap.
        ClassifyGridAdapter.SpacesItemDecoration spacesItemDecoration = new ClassifyGridAdapter.SpacesItemDecoration(
                Float.valueOf(DisplayUtil.dp2px(getActivity(), 2.5f)).intValue());
        mRvContentClassify.addItemDecoration(spacesItemDecoration);
        // Runs on every view creation, so returning to this screen reloads the categories.
        loadAllClassify();
        return view;
    }


    private void loadAllClassify() {
        ApiRequests.getInstance().getAllClassifyList(new HttpListener<BaseListResult<Category>>() {
            @Override
            public void onStart(AbstractRequest<BaseListResult<Category>> request) {
                super.onStart(request);
            }

            @Override
            public void onFailure(HttpException e, Response<BaseListResult<Category>> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onSuccess(BaseListResult<Category> classifyBaseListResult, Response<BaseListResult<Category>> response) {
                super.onSuccess(classifyBaseListResult, response);
                // A reply without data leaves both lists and both panes as they were.
                if (classifyBaseListResult == null || classifyBaseListResult.getData() == null) {
                    return;
                }
                // One parent with children is enough to treat the reply as a parent list. For
                // example, with [A without children, B with children] the left list shows A and B,
                // and the grid starts empty because it follows A. If no item has children, the
                // flat reply goes straight into the grid.
                boolean hasSubCategory = false;
                for (Category category : classifyBaseListResult.getData()) {
                    if (category != null && category.hasChildren()) {
                        hasSubCategory = true;
                        break;
                    }
                }
                if (hasSubCategory) {
                    mParentsCategoryList.clear();
                    mParentsCategoryList.addAll(classifyBaseListResult.getData());
                    mParentsClassifyAdapter.notifyDataSetChanged();
                    mContentCategoryList.clear();
                    // The grid starts by showing the subcategories of the first parent, if it has
                    // any.
                    Category first = classifyBaseListResult.getData().get(0);
                    if (first != null && first.hasChildren()) {
                        mContentCategoryList.addAll(first.getSubClass());
                    }
                    mMainContentAdapter.notifyDataSetChanged();
                } else {
                    mContentCategoryList.clear();
                    mContentCategoryList.addAll(classifyBaseListResult.getData());
                    mMainContentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields once the view is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * 右侧分类内容布局点击
     */
    private View.OnClickListener mContentItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFromChooseActivity) {
                // If the host is not a ChooseCategoryActivity, the tap does nothing.
                if (activity instanceof ChooseCategoryActivity) {
                    ((ChooseCategoryActivity) activity).chooseCategory((Category) v.getTag());
                }
            } else {
                // Passes the tapped category's id together with the whole current grid list.
                ClassifyActivity.launch(v.getContext(), ((Category) v.getTag()).getId(), mContentCategoryList);
            }
        }
    };

    /**
     * Reached only through the search bar, which picker mode hides.
     */
    @OnClick(R.id.iv_search_view)
    public void onClick() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }
}
