/*
 * Screen for publishing a new product or editing an existing one. It fills title, description,
 * category, price and address fields, and collects images from the album or camera. On confirm it
 * validates the form, uploads local images and then sends a publish or update request. Edit mode
 * is chosen by whether the launching intent carries a Product under the edit_product key; that
 * Product is shown at once and then replaced by freshly fetched detail. Category, price and
 * address come back from child screens through onActivityResult, while images gather in
 * mProductImageUrls for the grid and the upload task.
 */
package com.sollenex.bianjin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sollenex.bianjin.R;
import com.sollenex.bianjin.adapter.ProductPictureAdapter;
import com.sollenex.bianjin.api.ApiRequests;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.Category;
import com.sollenex.bianjin.module.Location;
import com.sollenex.bianjin.module.Product;
import com.sollenex.bianjin.module.Url;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.dradazo.utils.DeviceUtil;
import com.dradazo.utils.ImageDisplay;
import com.dradazo.utils.album.ImageViewerActivity;
import com.dradazo.utils.album.PopupWindowUtil;
import com.litesuits.android.log.Log;
import com.litesuits.common.utils.NumberUtil;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class PublishActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    /**
     * Prefix for camera file names. onItemClick appends the current time in milliseconds and the
     * grid position, giving names like product_<millis>_2.
     */
    private String IMAGE_FILE_NAME = "product_";

    /**
     * Camera photos are written under DIR_IMAGES, a folder inside the cache path returned by
     * DeviceUtil.
     */
    public static final String DIR_PRODUCT_UPLOAD = DeviceUtil.getExternalAppCachePath() + File.separator + "upload";
    public static final String DIR_IMAGES = DIR_PRODUCT_UPLOAD + File.separator + "images";

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. They
     * must stay distinct so that each result reaches the right branch.
     */
    private static final int REQUEST_CODE_GET_GOODS_CLASS = 0x1;
    private static final int REQUEST_CODE_GET_GOODS_PRICE = 0x2;
    private static final int REQUEST_CODE_GET_GOOD_ADDRESS = 0x3;

    private static final int REQUEST_CODE_FETCH_PHOTO_FROM_PHONE_ALBUM = 0x4;
    private static final int REQUEST_CODE_FETCH_PHOTO_FROM_CAMERA = 0x7;

    private static final String TAG = "PublishActivity";


    /**
     * The product passed in for editing, or null when publishing. Its id is copied into the built
     * product, and its presence chooses update over publish.
     */
    private Product mGetProduct;
    /**
     * Category that will be sent. It is set from a shown product or from the category picker, and
     * must have a positive id before submission.
     */
    private Category mGetCategory;
    /**
     * Created in the upload task's onPreExecute and dismissed in the request's onEnd; its title
     * changes as each step starts.
     */
    ProgressDialog mProgressDialog;
    /**
     * This screen as a Context for anonymous callbacks. It is assigned first in onCreate, before
     * anything can use it.
     */
    private PublishActivity mActivity;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;


    @Bind(R.id.btnConfirm)
    Button mBtnConfirm;
    @Bind(R.id.tv_class_value)
    TextView mTvClassValue;
    @Bind(R.id.tv_price_value)
    TextView mTvPriceValue;
    @Bind(R.id.tv_address_value)
    TextView mTvAddressValue;
    @Bind(R.id.rl_class)
    RelativeLayout mRlClass;
    @Bind(R.id.rl_price)
    RelativeLayout mRlPrice;
    @Bind(R.id.rl_address)
    RelativeLayout mRlAddress;

    @Bind(R.id.gvProductPicture)
    GridView mGvProductPicture;
    private ProductPictureAdapter mProductPictureAdapter;

    @Bind(R.id.etDescription)
    EditText mEtDescription;

    @Bind(R.id.et_title)
    EditText mEtTitle;
    /**
     * Image entries in grid order: local file paths from the album or camera, and network URLs.
     * UploadImageTask tells them apart with ImageDisplay.isNetUrl.
     */
    private List<String> mProductImageUrls = new ArrayList<String>();

    /**
     * Builds the launch intent for edit mode. The key matches EXTRA_DATA_EDIT_PRODUCT, so onCreate
     * reads the product back and switches the button and toolbar titles.
     */
    public static Intent getEditProductIntent(Context context, Product product) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("edit_product", product);
        return intent;
    }

    public static final String EXTRA_DATA_EDIT_PRODUCT = "edit_product";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mActivity = this;
        super.onCreate(savedInstanceState);
        // Null here means publish mode. The Product must have been put into the intent as a
        // Serializable extra.
        mGetProduct = (Product) getIntent().getSerializableExtra(EXTRA_DATA_EDIT_PRODUCT);
        setContentView(R.layout.activity_publish);
        // Binding must come before any view access below, because showProduct and
        // getCurrentLocation write into the bound text views.
        ButterKnife.bind(this);

        if (mGetProduct == null) {
            mBtnConfirm.setText("确定发布");
            mToolbar.setTitle("发布");
        } else {
            mBtnConfirm.setText("确定修改");
            mToolbar.setTitle("修改商品信息");
        }

        // Shows the passed product at once; loadProductData then requests its full detail and
        // shows that when it arrives. Both calls do nothing when the product is null.
        showProduct(mGetProduct);
        loadProductData(mGetProduct);


        // mProductImageUrls is appended to later in onActivityResult, and each append is followed
        // by notifyDataSetChanged on this adapter.
        mProductPictureAdapter = new ProductPictureAdapter(this, mProductImageUrls);
        mGvProductPicture.setAdapter(mProductPictureAdapter);

        mGvProductPicture.setOnItemClickListener(this);

        // Runs after the views are bound, because it may set the address text immediately.
        getCurrentLocation();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端
        mLocationClient.onDestroy();
    }

    /**
     * Created in getCurrentLocation during onCreate, so it is already set when onDestroy releases
     * it.
     */
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    //定位结果监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // A non-zero error code is only logged, and the repeating location requests keep
                // running.
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();//获取当前定位结果来源
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息

                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息
                    // The AOI name becomes the address text. Updates stop after this first
                    // successful fix, which ends the 2000 ms repeats.
                    mTvAddressValue.setText(amapLocation.getAoiName());
                    mLocationClient.stopLocation();
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * When the client has a cached fix with error code 0, shows its AOI name without starting
     * updates. Otherwise it registers mLocationListener and starts high-accuracy requests that
     * repeat every 2000 ms and include an address. The listener stops them after its first
     * successful result.
     */
    private void getCurrentLocation() {
        //初始化AMapLocationClient
        mLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocation lastKnownLocation = mLocationClient.getLastKnownLocation();
        if (lastKnownLocation != null && lastKnownLocation.getErrorCode() == 0) {
            Log.d(TAG, "has lastKnownAMapLocation " + lastKnownLocation);
            mTvAddressValue.setText(lastKnownLocation.getAoiName());
        } else {
            Log.d(TAG, "lastKnownAMapLocation  " + lastKnownLocation);
            //设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置是否只定位一次
            mLocationOption.setOnceLocation(false);
            //设置是否强制刷新WIFI
            mLocationOption.setWifiActiveScan(true);
            //设置是否使用定位缓存
            mLocationOption.setLocationCacheEnable(true);
            //设置是否允许模拟位置
            mLocationOption.setMockEnable(false);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }
    }


    /**
     * Album choice from the add-image sheet. onActivityResult reads album picks from the
     * select_result extra.
     */
    public void browseImages() {
        new PopupWindowUtil(this).browseImages();
    }

    /**
     * Fetches the product detail by id and shows it on success. A failure only reaches the
     * listener's default handling, which leaves the fields as the first showProduct set them.
     */
    private void loadProductData(final Product product) {
        if (product != null) {
            ApiRequests.getInstance().getProductDetail(String.valueOf(product.getId()), new HttpListener<BaseResult<Product>>() {

                @Override
                public void onSuccess(BaseResult<Product> productBaseResult, Response<BaseResult<Product>> response) {
                    super.onSuccess(productBaseResult, response);
                    showProduct(productBaseResult.getData());
                }

                @Override
                public void onStart(AbstractRequest<BaseResult<Product>> request) {
                    super.onStart(request);
                }

                @Override
                public void onFailure(HttpException e, Response<BaseResult<Product>> response) {
                    super.onFailure(e, response);
                }
            });
        }
    }

    /**
     * Fills the form from a product. The category and address fields are skipped when those parts
     * are null, but the price is always rewritten. In edit mode this runs twice, so the later call
     * overwrites any field the user changed in between.
     */
    private void showProduct(Product product) {
        if (product != null) {

            mEtTitle.setText(product.getTitle());
            mEtDescription.setText(product.getDescription());
            mGetCategory = product.getCategory();
            if (mGetCategory != null) {
                mTvClassValue.setText(mGetCategory.getTitle());
            }
            Long price = NumberUtil.convertToLong(product.getPrice());
            if (price == null) {
                price = 0l;
            }
            // The stored price is read as a whole number of cents and shown divided by 100, so a
            // stored 12345 shows as 123.45 and 12300 as 123; a price that cannot be read as a
            // whole number shows as 0.
            String priceValue = BigDecimal.valueOf(price, 2).stripTrailingZeros().toPlainString();
            // getPrice removes the first character of this formatted text to recover the number.
            mTvPriceValue.setText(getString(R.string.price_show, priceValue));
            Location location = product.getLocation();

            // A product without a location keeps whatever address the location lookup has shown.
            if (location != null) {
                mTvAddressValue.setText(location.getName());
            }
        }
    }

    /**
     * Collects the form into a new Product, and only edit mode copies the id. The category comes
     * from mGetCategory, not from the text view. Images are set later, after UploadImageTask
     * finishes.
     */
    private Product buildProduct() {
        Product product = new Product();
        if (mGetProduct != null) {
            // 修改product
            product.setId(mGetProduct.getId());
        }
        product.setTitle(mEtTitle.getText().toString());
        product.setDescription(mEtDescription.getText().toString());
        // getPrice drops the first character of the shown price, so shown text X12.5 gives 12.5,
        // which becomes 1250 below.
        String priceText = getPrice();
        Double price = NumberUtil.convertToDouble(priceText);
        if (price == null) {
            price = 0.0;
        }
        // The shown price is multiplied by 100 before it is stored, so "12.5" is sent as "1250";
        // showProduct reverses this by dividing by 100. A price that cannot be parsed
        // is sent as "0".
        BigDecimal cents = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(100));
        product.setPrice(cents.stripTrailingZeros().toPlainString());
        product.setCategory(mGetCategory);
        return product;
    }


    /**
     * Checks title, then category, then description. The first check that fails shows an alert and
     * stops the flow. Only a product passing all three starts UploadImageTask, whose onPostExecute
     * calls publishProduct when no product was passed in and updateProduct otherwise.
     */
    private void publishUpdateProduct(final Product product) {
        if (TextUtils.isEmpty(product.getTitle())) {
            new AlertView("提醒", "标题不能为空", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
        } else if (product.getCategory() == null || product.getCategory().getId() <= 0) {
            new AlertView("提醒", "请选择商品分类", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
        } else if (TextUtils.isEmpty(product.getDescription())) {
            new AlertView("提醒", "描述不能为空", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
        } else {
            // The task runs on a newly created cached thread pool rather than AsyncTask's default
            // serial executor.
            new UploadImageTask() {
                @Override
                protected void onPreExecute() {
                    // The dialog cannot be cancelled, so the user waits until a request's onEnd
                    // dismisses it.
                    mProgressDialog = new ProgressDialog(mActivity);
                    mProgressDialog.setTitle("商品发布中");
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                    Log.d(TAG, "publish_upload  UplpadImageTask onPreExecute n: show ");
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(List<String> resultList) {
                    super.onPostExecute(resultList);
                    // The returned list becomes the product's images. It holds network URLs and
                    // URLs returned by uploads, not local paths.
                    product.setImages(resultList);
                    Log.d(TAG, "publish_upload  UplpadImageTask onPostExecute n: resultList " + resultList);
                    mProgressDialog.setTitle("图片上传完成");

                    if (mGetProduct == null) {
                        ApiRequests.getInstance().publishProduct(product, new HttpListener<BaseResult<Product>>() {

                            @Override
                            public void onStart(AbstractRequest<BaseResult<Product>> request) {
                                mProgressDialog.setTitle("发布商品");
                                Log.d(TAG, "publish_upload   publishProduct n:onStart");
                                super.onStart(request);
                            }

                            @Override
                            public void onEnd(Response<BaseResult<Product>> response) {
                                super.onEnd(response);
                                Log.d(TAG, "publish_upload   publishProduct n:onEnd");
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onSuccess(BaseResult<Product> productBaseResult, Response<BaseResult<Product>> response) {
                                super.onSuccess(productBaseResult, response);
                                Log.d(TAG, "publish_upload   publishProduct n:onSuccess   code = " + response);
                                // Success is marked by code 200 in the response body, and the
                                // screen then closes. Any other code shows the server message and
                                // keeps the form open for another attempt.
                                if (productBaseResult.getCode() == 200) {
                                    Toast.makeText(PublishActivity.this, "发布成功  id: " + productBaseResult.getData().getId(), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(PublishActivity.this, productBaseResult.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Mirrors the publish callbacks: code 200 shows a toast and closes the
                        // screen, anything else shows the message, and onEnd dismisses the dialog.
                        ApiRequests.getInstance().updateProduct(product, new HttpListener<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult baseResult, Response<BaseResult> response) {
                                super.onSuccess(baseResult, response);
                                if (baseResult.getCode() == 200) {
                                    Toast.makeText(PublishActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(PublishActivity.this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onStart(AbstractRequest<BaseResult> request) {
                                super.onStart(request);
                                mProgressDialog.setTitle("修改商品");
                            }

                            @Override
                            public void onEnd(Response<BaseResult> response) {
                                super.onEnd(response);
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, Response<BaseResult> response) {
                                super.onFailure(e, response);
                            }
                        });
                    }
                }
            }.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    //上传本地图片，网络图片直接保留，返回所有图片地址
    private class UploadImageTask extends AsyncTask<Void, Void, List<String>> {

        /**
         * Waits on a latch counted once per image. A network URL is kept as is and counts down at
         * once, a local file counts down when its upload's onEnd runs, and a FileNotFoundException
         * counts down right away. The list is synchronized because upload callbacks add to it from
         * outside this loop. Uploaded URLs arrive in completion order, so the result order can
         * differ from the grid order.
         */
        @Override
        protected List<String> doInBackground(Void... params) {
            final List<String> resultList = Collections.synchronizedList(new ArrayList<String>());
            // With no images, the latch is skipped and an empty list is returned.
            if (!mProductImageUrls.isEmpty()) {
                final CountDownLatch latch = new CountDownLatch(mProductImageUrls.size());

                for (String url : mProductImageUrls) {
                    if (ImageDisplay.isNetUrl(url)) {

                        resultList.add(url);
                        Log.d(TAG, "publish_upload url net: " + url);
                        latch.countDown();
                        continue;
                    }
                    Log.d(TAG, "publish_upload url local: " + url);
                    try {
                        ApiRequests.getInstance().uploadImage(new File(url), new HttpListener<BaseResult<Url>>() {
                            @Override
                            public void onEnd(Response<BaseResult<Url>> response) {
                                Log.d(TAG, "url onEnd: " + response);
                                // Only a response carrying a non-empty URL adds to the list. A
                                // response with data but no URL shows a toast and adds nothing, so
                                // that image is left out of the product.
                                if (response != null && response.getResult() != null && response.getResult().getData() != null) {
                                    if (response.getResult().getData() != null && !TextUtils.isEmpty(response.getResult().getData().getUrl())) {
                                        resultList.add(response.getResult().getData().getUrl());
                                        Log.d(TAG, "publish_upload url onEnd:  resultList  " + resultList.size());
                                    } else {
                                        Log.d(TAG, "publish_upload url onEnd:  图片上传失败");
                                        Toast.makeText(mActivity, "图片上传失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                super.onEnd(response);
                                latch.countDown();
                            }

                            @Override
                            public void onFailure(HttpException e, Response<BaseResult<Url>> response) {
                                super.onFailure(e, response);
                                Toast.makeText(mActivity, "图片上传失败", Toast.LENGTH_SHORT).show();
                                Log.d(TAG, "publish_upload url onFailure:  图片上传失败");
                            }
                        });
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Log.d(TAG, "publish_upload url FileNotFoundException:  图片上传失败");
                        latch.countDown();
                    }
                }
                try {
                    // Blocks this background thread until every image has counted down. If the
                    // wait is interrupted, it returns whatever has been collected so far.
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            Log.d(TAG, "publish_upload resultList n:  " + resultList.size());
            return resultList;
        }
    }

    /**
     * Returns the shown price without its first character, or an empty string when nothing is
     * shown. For shown text X99 it returns 99.
     */
    private String getPrice() {
        String price = mTvPriceValue.getText().toString();
        if (TextUtils.isEmpty(price)) {
            price = "";
        } else {
            price = price.substring(1);
        }

        return price;
    }

    /**
     * Handles the seven views wired by the binder. Each field row and its value text open the same
     * picker.
     */
    @OnClick({R.id.btnConfirm, R.id.tv_class_value, R.id.rl_class, R.id.tv_price_value, R.id.rl_price, R.id.tv_address_value, R.id.rl_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                publishUpdateProduct(buildProduct());
                break;
            case R.id.tv_class_value:
            case R.id.rl_class:
                Intent intent = new Intent(this, ChooseCategoryActivity.class);
                startActivityForResult(intent, REQUEST_CODE_GET_GOODS_CLASS);
                break;
            case R.id.rl_price:
            case R.id.tv_price_value:
                Intent priceIntent = new Intent(this, PriceInputActivity.class);
                // The price picker receives the current title and the price without its leading
                // character.
                priceIntent.putExtra("data_product_title", mEtTitle.getText().toString());
                priceIntent.putExtra("data_product_price", getPrice());
                startActivityForResult(priceIntent, REQUEST_CODE_GET_GOODS_PRICE);
                break;
            case R.id.tv_address_value:
            case R.id.rl_address:
                Intent addressIntent = new Intent(this, LocationActivity.class);
                startActivityForResult(addressIntent, REQUEST_CODE_GET_GOOD_ADDRESS);
                break;
        }
    }


    /**
     * Ignores every result whose code is not RESULT_OK, so a cancelled picker leaves the fields
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_FETCH_PHOTO_FROM_CAMERA:
                    // The path rebuilt here must match the one openCamera gave the camera; both
                    // are DIR_IMAGES plus mFileNameFromCamera.
                    if (hasSDcard()) {
                        Log.d(TAG, "path from camera = " + DIR_IMAGES + File.separator + mFileNameFromCamera);
                        mProductImageUrls.add(DIR_IMAGES + File.separator + mFileNameFromCamera);
                        mProductPictureAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "请插入SD卡", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case REQUEST_CODE_FETCH_PHOTO_FROM_PHONE_ALBUM:
                    // Album picks are appended to the existing images, so picking the same image
                    // again adds its path a second time.
                    mSelectPathUseAlbum = data.getStringArrayListExtra("select_result");
                    mProductImageUrls.addAll(mSelectPathUseAlbum);
                    mProductPictureAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_GET_GOODS_CLASS:
                    if (data != null) {
                        Serializable extra = data.getSerializableExtra("category");
                        // Only a Category extra is accepted; anything else leaves the chosen
                        // category as it was.
                        if (extra != null && extra instanceof Category) {
                            mGetCategory = (Category) extra;
                            mTvClassValue.setText(((Category) extra).getTitle());
                        }
                    }
                    break;
                case REQUEST_CODE_GET_GOODS_PRICE:
                    // The returned price text goes through price_show again, so getPrice can strip
                    // its leading character as before.
                    String extra = data.getStringExtra("data_product_price");
                    mTvPriceValue.setText(getString(R.string.price_show, extra));
                    break;
            }
        }
    }


    /**
     * Writes the bitmap as a JPEG at quality 90 to picName.JPEG in the formats folder of external
     * storage. An existing file with that name is deleted first. I/O errors are only printed.
     */
    public static void saveBitmap(Bitmap bitmap, String picName) {

        String sdPath = Environment.getExternalStorageDirectory() + "/formats/";
        File destFile = new File(sdPath, picName + ".JPEG");
        if (destFile.exists()) {
            destFile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A position equal to the image count is the cell after the last image, and it opens a sheet
     * offering album or camera. Any other position opens the viewer at that index with a copy of
     * the image list. With 3 images, positions 0 to 2 open the viewer and position 3 opens the
     * sheet.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        if (position == mProductImageUrls.size()) {
            new AlertView(null, null, null, new String[]{"从本地相册读取", "拍照"}, new String[]{"取消"}, view.getContext(),
                    AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int index) {
                    if (index == 0) {
                        browseImages();
                    } else if (index == 1) {
                        // The name is kept in a field so that onActivityResult can rebuild the
                        // photo path after the camera returns.
                        mFileNameFromCamera = IMAGE_FILE_NAME + System.currentTimeMillis() + "_" + position;
                        openCamera(mFileNameFromCamera);
                    }
                }
            }).setCancelable(true)
                    .show();
        } else {
            Intent i = new Intent(this, ImageViewerActivity.class);
            i.putExtra("photoId", position);
            i.putStringArrayListExtra(ImageViewerActivity.EXTRA_PHOTO_LIST, new ArrayList<>(mProductImageUrls));
            startActivity(i);
        }
    }

    private String mFileNameFromCamera;

    /**
     * True only when the external storage state equals MEDIA_MOUNTED.
     */
    public boolean hasSDcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With storage mounted, creates DIR_IMAGES if needed and asks the camera to write to
     * DIR_IMAGES/fileName. Without storage it shows a toast, and the camera still starts with no
     * output file given.
     */
    public void openCamera(String fileName) {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSDcard()) {
            File file = new File(DIR_IMAGES);
            if (!file.exists()) {
                file.mkdirs();
            }
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                    file, fileName)));
        } else {
            Toast.makeText(this, "请插入SD卡", Toast.LENGTH_SHORT).show();
        }
        startActivityForResult(intentFromCapture,
                REQUEST_CODE_FETCH_PHOTO_FROM_CAMERA);

    }

    ArrayList<String> mSelectPathUseAlbum = null;


    /**
     * Holds a helper that decodes an image scaled down so that neither side exceeds 1000 pixels.
     */
    public static class Bitmaps {
        public static int max = 0;
        public static List<Bitmap> bitmaps = new ArrayList<>();
        public static List<String> counts = new ArrayList<>();

        /**
         * Reads only the bounds first. It then finds the smallest shift i for which width>>i and
         * height>>i are both at most 1000, and decodes with inSampleSize 2^i. For a 3000x2000
         * image, i=1 gives 1500x1000, which is still too wide, and i=2 gives 750x500, so the image
         * decodes at sample size 4.
         */
        public static Bitmap revisionImageSize(String path) throws IOException {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(
                    new File(path)));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            // The bounds pass has consumed this stream, so it is closed here and a new one is
            // opened for the real decode.
            in.close();
            int i = 0;
            Bitmap bitmap = null;
            while (true) {
                if ((options.outWidth >> i <= 1000)
                        && (options.outHeight >> i <= 1000)) {
                    in = new BufferedInputStream(
                            new FileInputStream(new File(path)));
                    options.inSampleSize = (int) Math.pow(2.0D, i);
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    in.close();
                    break;
                }
                i += 1;
            }
            return bitmap;
        }
    }
}
