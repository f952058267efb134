/*
 * Wraps each backend route in a method that builds the request, sends it on a shared LiteHttp
 * client and hands the parsed JSON to the caller's HttpListener. Each method builds a URL from
 * API_ROOT plus a route, either embedded after "?param=" or sent as a "param" entry in a parameter
 * map. It then adds form, multipart or query parameters and calls executeAsync, so every method
 * returns before any response arrives. Most calls read the session token from ConfigKeepSaver at
 * call time. The search and home-ticket calls also ask the AMap location client for coordinates or
 * a city name.
 */
package com.sollenex.bianjin.api;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.sollenex.bianjin.BApplication;
import com.sollenex.bianjin.activity.ClassifyActivity;
import com.sollenex.bianjin.module.BaseListResult;
import com.sollenex.bianjin.module.BasePageListResult;
import com.sollenex.bianjin.module.BaseResult;
import com.sollenex.bianjin.module.Category;
import com.sollenex.bianjin.module.CinemaBean;
import com.sollenex.bianjin.module.ImUserToken;
import com.sollenex.bianjin.module.LoginToken;
import com.sollenex.bianjin.module.Movie;
import com.sollenex.bianjin.module.Product;
import com.sollenex.bianjin.module.Ticket;
import com.sollenex.bianjin.module.Url;
import com.sollenex.bianjin.module.User;
import com.google.gson.Gson;
import com.dradazo.utils.ConfigKeepSaver;
import com.dradazo.utils.EncryptUtil;
import com.litesuits.android.log.Log;
import com.litesuits.http.HttpConfig;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.UrlEncodedFormBody;
import com.litesuits.http.request.content.multi.FilePart;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.content.multi.StringPart;
import com.litesuits.http.request.param.HttpMethods;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class ApiRequests {
    private static final String TEST_IP = "203.0.113.20";
    private static final String API_IP = "203.0.113.10";
    private static final String ONLINE_IP = "203.0.113.10";
    private static final String API_ROOT = "http://" + System.getProperty("bianjin.api.host", API_IP) + "/index.php";
    private static final String TAG = "ApiRequest";
    /**
     * The route can be carried in two ways. QUERY_REQUEST_PARAM glues it directly into the URL
     * string. PARAM_REQUEST_PARAM is the key used when the route travels in a parameter map
     * instead, as in getMyPublishProduct, getFavoriteList, getAllClassifyList and
     * getOtherUserInfo.
     */
    private static final String PARAM_REQUEST_PARAM = "param";
    private static final String QUERY_REQUEST_PARAM = "?param=";
    public static final String PARAM_PAGE_SIZE = "page_size";
    public static final String PARAM_NOW_PAGE = "now_page";
    /**
     * Page size sent with every paged call (getProductsInCategory, searchTicket, searchProduct,
     * getHomeTickets, getHomeProducts), so one page asks for 12 items. Callers that detect the
     * last page by comparing a result count against this value depend on it staying in step.
     */
    public static final int COUNT_IN_ONE_PAGE = 12;
    public static final String PARAM_SORT_TYPE = "sort_type";
    public static final String PARAM_TYPE = "type";
    /**
     * Two distinct keyword keys exist on purpose: searchTicket sends "key_word" and searchProduct
     * sends "keyWord". Merging them would change what one of the two routes receives.
     */
    public static final String PARAM_KEY_KEY_WORD = "key_word";
    public static final String PARAM_KEY_WORD = "keyWord";
    public static final String PARAM_MAP_POSITION = "mapPosition";
    public static final String PARAM_LAT = "lat";
    public static final String PARAM_LNG = "lng";
    public static final String PARAM_ID = "id";

    public static final String PARAM_CITY_NAME = "city_name";
    public static final String PARAM_SEARCH_WORD = "search_word";
    public static final String PARAM_CATEGORY_ID = "categoryId";
    public static final String PARAM_IS_ROOT = "is_root";
    public static final String PARAM_PHONE = "phone";
    public static final String PARAM_PWD = "pwd";
    public static final String PARAM_NEW_PWD = "newPwd";
    public static final String PARAM_OLD_PWD = "oldPwd";
    public static final String PARAM_VERIFY_CODE = "verifyCode";
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_PHONE_NUM = "phoneNum";
    public static final String PARAM_ACTION = "action";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_PHOTO = "photo";
    public static final String PARAM_SALE_STATUS = "saleStatus";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_PORTRAIT_URI = "portraitUri";
    public static final String PARAM_USER_ID = "userId";

    public static final String PARAM_VERSION = "version";

    /**
     * Route values appended after "?param=" or sent as the "param" map entry. They are matched by
     * the server exactly as written, including their spelling.
     */
    public static final String REQUEST_ACCOUNT_LOGIN = "/account/login";
    public static final String REQUEST_ACCOUNT_REGISTER_ACCOUNT = "/account/registerAccount";
    public static final String REQUEST_ACCOUNT_SEND_VERIFY_CODE ="/account/sendVerifyCode";
    public static final String REQUEST_ACCOUNT_FORGET_ACCOUNT_PWD ="/account/forgetAccountPwd";
    public static final String REQUEST_ACCOUNT_CHANGE_ACCOUNT_PWD = "/account/resetAccountPwd";
    public static final String REQUEST_MOVIE_GET_MOVIE_TICKET_DETAIL_INFO = "/movie/getMovieTicketDetailInfo";
    public static final String REQUEST_MOVIE_PUBLISH_MOVIE_TICKET = "/movie/publishMovieTicket";
    public static final String REQUEST_MOVIE_UPDATE_MOVIE_TICKET_INFO = "/movie/updateMovieTicketInfo";
    public static final String REQUSET_INFO_GET_HOME = "/info/getHome";

    public static final String REQUEST_ACCOUNT_LOG_OUT = "/account/logOut";
    public static final String REQUEST_ACCOUNT_IS_REGISTER = "/account/isRegister";
    public static final String REQUEST_INFO_GET_INFO_BY_CATEGORY = "/info/getInfoByCategory";
    public static final String REQUEST_INFO_PUBLISH_BOOK_INFO = "/info/publishBookInfo";
    public static final String REQUEST_INFO_GET_RELATE_BOOK_INFO = "/info/getRelateBookInfo";
    public static final String REQUEST_MOVIE_HOME = "/movie/home";
    public static final String REQUEST_INFO_GET_BOOK_INFO = "/info/getBookInfo";
    public static final String REQUEST_INFO_UPDATE_BOOK_INFO = "/info/updateBookInfo";
    public static final String REQUEST_CATEGORY_GET_CATEGORY = "/category/getCategory";
    public static final String REQUEST_SEARCH_PRODUCT = "/info/searchInfo";
    public static final String REQUEST_USER_FOCUS_INFO = "/user/focusInfo";
    public static final String REQUEST_USER_CANCLE_FOCUS_INFO = "/user/cancleFocusInfo";
    public static final String REQUEST_USER_GET_MY_FOCUS = "/user/getMyFocus";
    public static final String REQUEST_USER_GET_MY_PUBLISH = "/user/getMyPublish";
    public static final String REQUEST_USER_GET_USER_INFO = "/user/getUserInfo";
    public static final String REQUEST_USER_GET_OTHER_USER_INFO = "/user/getOtherUserInfo";
    public static final String REQUEST_UPDATE_PRODUCT_INFO_STATUS = "/info/updateInfoStatus";
    public static final String REQUEST_IMAGE_UPLOAD_IMAGE = "/image/uploadImage";
    public static final String REQUEST_MOVIE_SEARCH_MOVIE = "/movie/searchMovie";
    public static final String REQUEST_MOVIE_SEARCH_CINEMA = "/movie/searchCinema";
    public static final String REQUEST_MOVIE_SEARCH_HOME = "/movie/search";
    public static final String REQUEST_MOVIE_INSERT_COMPLAINT = "/movie/insertComplaint";
    public static final String REQUEST_USER_ADD_FEED = "/user/addFeedBack";
    public static final String REQUEST_USER_UPDATE_USER_INFO = "/user/updateUserInfo";
    public static final String REQUEST_MOVIE_UPDATE_MOVIE_TICKET_STATUS = "/movie/updateMovieTicketStatus";
    public static final String REQUEST_IM_GET_TOKEN = "/ry/getToken";
    public static final String REQUEST_IM_USER_REFRESH = "/ry/userRefresh";
    public static final String REQUEST_IM_MESSAGE_PUBLISH = "/ry/messagePublish";
    public static final String REQUEST_RY_USER_CHECK_ONLINE = "/ry/userCheckOnline";

    /**
     * Single client shared by every request method. It is created once in the constructor with at
     * most five concurrent requests, so further requests wait in LiteHttp's queue.
     */
    LiteHttp liteHttp;

    /**
     * Eagerly built when the class first loads. The constructor therefore calls
     * BApplication.getInstance() at that moment, and all callers share this one object and its
     * client.
     */
    private static final ApiRequests instance = new ApiRequests();

    /**
     * Builds the HttpConfig from the application object, caps concurrency at 5 and creates an
     * Apache-HttpClient-backed LiteHttp. Being private, it runs only for the static instance.
     */
    private ApiRequests() {
        HttpConfig config = new HttpConfig(BApplication.getInstance());
        config.setConcurrentSize(5);
        liteHttp = LiteHttp.newApacheHttpClient(config);
    }

    public static ApiRequests getInstance() {
        return instance;
    }

    /**
     * Sends phone and an MD5 hash of the password as a URL-encoded POST body. Like registerUser,
     * forgetPassword and changePassword, it hashes with EncryptUtil.md5 before sending, so all
     * four send the password in the same hashed form.
     */
    public void login(String phone, String pwd, HttpListener<BaseResult<LoginToken>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_ACCOUNT_LOGIN);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_PHONE, phone));
        pList.add(new NameValuePair(PARAM_PWD, EncryptUtil.md5(pwd)));

        // The empty braces make an anonymous subclass, the usual Java idiom that keeps the generic
        // type BaseResult<LoginToken> available at runtime for JSON parsing. The same pattern
        // recurs in every method below.
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<LoginToken>>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(uiListener));
    }

    /**
     * Registration goes as a multipart POST rather than URL-encoded. Its three string parts are
     * phone, hashed password and the verification code, added in that order.
     */
    public void registerUser(String phone, String pwd,String code, HttpListener<BaseResult> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_ACCOUNT_REGISTER_ACCOUNT);
        MultipartBody body= new MultipartBody();
        StringPart phoneString = new StringPart(PARAM_PHONE, phone);
        StringPart pwdString = new StringPart(PARAM_PWD, EncryptUtil.md5(pwd));
        StringPart codeString=new StringPart(PARAM_VERIFY_CODE,code);
        body.addPart(phoneString);
        body.addPart(pwdString);
        body.addPart(codeString);
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(body).setHttpListener(httpListener));
    }

    /**
     * GET request whose URL already holds "?param=/account/isRegister". addUrlParam adds phoneNum
     * to the query rather than a body, and no token is sent.
     */
    public void isRegister(String phoneNum, HttpListener<BaseResult> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_ACCOUNT_IS_REGISTER);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_PHONE_NUM, phoneNum));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult>(url.toString()) {
        }.setMethod(HttpMethods.Get).addUrlParam(pList).setHttpListener(httpListener));
    }


    /**
     * The int type is converted with String.valueOf and sent as the "action" part next to the
     * phone, so the caller's value chooses which flow the code is for. For example, type 2 is sent
     * as the text "2".
     */
    public void sendVerifyCode(int type,String phone, HttpListener<BaseResult> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_ACCOUNT_SEND_VERIFY_CODE);
        MultipartBody body= new MultipartBody();
        StringPart phoneString = new StringPart(PARAM_PHONE, phone);
        body.addPart(phoneString);

        StringPart actionString=new StringPart(PARAM_ACTION, String.valueOf(type));
        body.addPart(actionString);
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(body).setHttpListener(httpListener));
    }

    /**
     * Password reset by verification code: the new password is hashed and sent under "newPwd", not
     * "pwd". No session token is included, since the user is not logged in on this path.
     */
    public void forgetPassword(String phone, String pwd,String code, HttpListener<BaseResult> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_ACCOUNT_FORGET_ACCOUNT_PWD);
        MultipartBody body= new MultipartBody();
        StringPart phoneString = new StringPart(PARAM_PHONE, phone);
        body.addPart(phoneString);
        StringPart pwdString = new StringPart(PARAM_NEW_PWD, EncryptUtil.md5(pwd));
        body.addPart(pwdString);
        StringPart codeString=new StringPart(PARAM_VERIFY_CODE,code);
        body.addPart(codeString);
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(body).setHttpListener(httpListener));
    }
    /**
     * Both passwords are hashed with the same md5 call before sending, and the current session
     * token is read at call time. If no user is logged in, the stored token value is whatever
     * ConfigKeepSaver returns.
     */
    public void changePassword(String oldpwd, String newPwd,  HttpListener<BaseResult> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_ACCOUNT_CHANGE_ACCOUNT_PWD);
        MultipartBody body= new MultipartBody();
        StringPart tokenString = new StringPart(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken());
        body.addPart(tokenString);
        StringPart pwdString = new StringPart(PARAM_NEW_PWD, EncryptUtil.md5(newPwd));
        body.addPart(pwdString);
        StringPart oldPwdString=new StringPart(PARAM_OLD_PWD,EncryptUtil.md5(oldpwd));
        body.addPart(oldPwdString);
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(body).setHttpListener(httpListener));
    }
    /**
     * Sends the current token as a GET query parameter. The response type is
     * BaseResult<LoginToken>, so the listener must be declared with that type even if the payload
     * is unused.
     */
    public void logout(HttpListener<BaseResult<LoginToken>> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_ACCOUNT_LOG_OUT);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<LoginToken>>(url.toString()) {
        }.setMethod(HttpMethods.Get).addUrlParam(pList).setHttpListener(httpListener));
    }

    /**
     * Ticket detail is fetched by numeric id with a POST. It is the only method here that omits
     * the token when it is empty or null, so it can also be used without a login.
     */
    public void getTicketDetial(int id, HttpListener<BaseResult<Ticket>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_MOVIE_GET_MOVIE_TICKET_DETAIL_INFO);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_ID, String.valueOf(id)));
        // TextUtils.isEmpty is true for both null and "", and either case skips adding the token
        // pair.
        if(!TextUtils.isEmpty(ConfigKeepSaver.getInstance().getCurrentUserToken())) {
            pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        }
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<Ticket>>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(uiListener));

    }

    /**
     * GET by string id with the token always attached, parsed as BaseResult<Product>. Marked
     * deprecated in favour of the ticket calls.
     */
    @Deprecated
    public void getProductDetail(String id, HttpListener<BaseResult<Product>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_INFO_GET_BOOK_INFO);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_ID, id));
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<Product>>(url.toString()) {
        }.setMethod(HttpMethods.Get).addUrlParam(pList).setHttpListener(uiListener));
    }

    /**
     * Related items for a given id. The response is parsed as a plain BaseListResult rather than a
     * paged wrapper, so there is no page or size parameter.
     */
    public void getSameClassifyProducts(String id, HttpListener<BaseListResult<Product>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_INFO_GET_RELATE_BOOK_INFO);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_ID, id));
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        liteHttp.executeAsync(new JsonAbsRequest<BaseListResult<Product>>(url.toString()) {
        }.setMethod(HttpMethods.Get).addUrlParam(pList).setHttpListener(uiListener));
    }

    /**
     * POSTs the category id, page number, fixed page size and is_root. It adds sort parameters
     * only from a non-null filter with non-empty values, and finally a fixed mapPosition JSON
     * string. Results are paged tickets.
     */
    public void getProductsInCategory(int classifyId, int page, ClassifyActivity.CategoryFilter categoryFilter, HttpListener<BaseResult<BasePageListResult<Ticket>>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_INFO_GET_INFO_BY_CATEGORY);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_CATEGORY_ID, String.valueOf(classifyId)));
        pList.add(new NameValuePair(PARAM_NOW_PAGE, String.valueOf(page)));
        pList.add(new NameValuePair(PARAM_PAGE_SIZE, String.valueOf(COUNT_IN_ONE_PAGE)));
        // String.valueOf(true) yields the text "true", which is what the server receives for
        // is_root.
        pList.add(new NameValuePair(PARAM_IS_ROOT, String.valueOf(true)));
        // A null filter, or one whose getSortBy or getOrder is empty, leaves out sort_type or type
        // entirely rather than sending an empty value.
        if (categoryFilter != null) {
            if(!TextUtils.isEmpty(categoryFilter.getSortBy())) {
                pList.add(new NameValuePair(PARAM_SORT_TYPE, categoryFilter.getSortBy()));
            }
            if(!TextUtils.isEmpty(categoryFilter.getOrder())) {
                pList.add(new NameValuePair(PARAM_TYPE, categoryFilter.getOrder()));
            }
        }
        pList.add(new NameValuePair(PARAM_MAP_POSITION, "{\"lng\":78.78,\"lat\":67.66}"));// fixed placeholder position

        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<BasePageListResult<Ticket>>>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(uiListener));
    }


    /**
     * Removes a follow by numeric id using GET query parameters. It mirrors favoriteProduct and
     * differs only in the route.
     */
    public void cancelFavriteProduct(int id, HttpListener<BaseResult<Product>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_USER_CANCLE_FOCUS_INFO);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_ID, String.valueOf(id)));
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<Product>>(url.toString()) {
        }.setMethod(HttpMethods.Get).addUrlParam(pList).setHttpListener(uiListener));
    }

    /**
     * Profile of the logged-in user, identified only by the token sent as a query parameter.
     */
    public void getHomeUserInfo(HttpListener<BaseResult<User>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_USER_GET_USER_INFO);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<User>>(url.toString()) {
        }.setMethod(HttpMethods.Get).addUrlParam(pList).setHttpListener(uiListener));
    }

    /**
     * Adds a follow for the given id. The id is converted with String.valueOf, and the token is
     * always included even if empty.
     */
    public void favoriteProduct(int id, HttpListener<BaseResult<Product>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_USER_FOCUS_INFO);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_ID, String.valueOf(id)));
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<Product>>(url.toString()) {
        }.setMethod(HttpMethods.Get).addUrlParam(pList).setHttpListener(uiListener));
    }

    /**
     * Uploads one file as the "photo" part of a multipart POST. If building the FilePart throws
     * FileNotFoundException, the exception reaches the caller and nothing is queued.
     */
    public void uploadImage(File file, HttpListener<BaseResult<Url>> uiListener) throws FileNotFoundException {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_IMAGE_UPLOAD_IMAGE);
        MultipartBody body = new MultipartBody();
        body.addPart(new FilePart(PARAM_PHOTO, file));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<Url>>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(body).setHttpListener(uiListener));
    }

    /**
     * The URL is the bare API_ROOT and the route goes in the map under "param". The query carries
     * token, saleStatus set to Ticket.ALL, and param.
     */
    public void getMyPublishProduct(HttpListener<BaseListResult<Ticket>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT );
        // LinkedHashMap keeps insertion order, so the parameters are iterated in the order they
        // are put.
        LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
        urlParams.put(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken());
        urlParams.put(PARAM_SALE_STATUS, String.valueOf(Ticket.ALL));
        urlParams.put(PARAM_REQUEST_PARAM, REQUEST_USER_GET_MY_PUBLISH);
        liteHttp.executeAsync(new JsonAbsRequest<BaseListResult<Ticket>>(url.toString()) {
        }.setMethod(HttpMethods.Get).setParamMap(urlParams).setHttpListener(uiListener));
    }

    /**
     * Same bare-root, map-based GET as getMyPublishProduct, with only token and route. The result
     * is a plain list of tickets.
     */
    public void getFavoriteList(HttpListener<BaseListResult<Ticket>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT  );
        LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
        urlParams.put(PARAM_TOKEN,ConfigKeepSaver.getInstance().getCurrentUserToken());
        urlParams.put(PARAM_REQUEST_PARAM, REQUEST_USER_GET_MY_FOCUS);
        liteHttp.executeAsync(new JsonAbsRequest<BaseListResult<Ticket>>(url.toString()) {
        }.setMethod(HttpMethods.Get).setParamMap(urlParams).setHttpListener(uiListener));
    }

    /**
     * Serializes the whole Product with a new Gson instance into the "data" field, next to the
     * token. Every non-null field Gson sees is therefore sent, and the server picks what to
     * update.
     */
    public void updateProduct(Product product, HttpListener<BaseResult> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_INFO_UPDATE_BOOK_INFO);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        pList.add(new NameValuePair(PARAM_DATA, new Gson().toJson(product)));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(uiListener));
    }
    /**
     * Like updateProduct, but the ticket id is also sent separately under "id". The ticket must
     * not be null, because getId is called on it.
     */
    public void updateTicket(Ticket ticket, HttpListener<BaseResult> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_MOVIE_UPDATE_MOVIE_TICKET_INFO);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        pList.add(new NameValuePair(PARAM_DATA, new Gson().toJson(ticket)));
        pList.add(new NameValuePair(PARAM_ID, String.valueOf(ticket.getId())));

        liteHttp.executeAsync(new JsonAbsRequest<BaseResult>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(uiListener));
    }

    /**
     * Publishes a ticket as Gson JSON under "data" with the token. The response echoes a Ticket,
     * so the caller can read back server-assigned fields.
     */
    public void publishTicket(Ticket ticket, HttpListener<BaseResult<Ticket>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_MOVIE_PUBLISH_MOVIE_TICKET);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        pList.add(new NameValuePair(PARAM_DATA, new Gson().toJson(ticket)));
        pList.add(new NameValuePair(PARAM_ID, String.valueOf(1)));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<Ticket>>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(uiListener));
    }

    /**
     * Publishes a product as Gson JSON with the token, parsed back as BaseResult<Product>.
     */
    public void publishProduct(Product product, HttpListener<BaseResult<Product>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_INFO_PUBLISH_BOOK_INFO);
        LinkedList<NameValuePair> pList = new LinkedList<NameValuePair>();
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        pList.add(new NameValuePair(PARAM_DATA, new Gson().toJson(product)));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<Product>>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(uiListener));
    }

    /**
     * Category list, fetched with a bare-root GET that sends a fixed version value "3" and the
     * route. No token is included.
     */
    public void getAllClassifyList(HttpListener<BaseListResult<Category>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT );
        LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
        urlParams.put(PARAM_VERSION, "3");
        urlParams.put(PARAM_REQUEST_PARAM, REQUEST_CATEGORY_GET_CATEGORY);
        liteHttp.executeAsync(new JsonAbsRequest<BaseListResult<Category>>(url.toString()) {
        }.setMethod(HttpMethods.Get).setParamMap(urlParams).setHttpListener(uiListener));
    }

    /**
     * Map-based GET for another user's profile. It carries route, numeric id and the viewer's
     * token, in that insertion order.
     */
    public void getOtherUserInfo(int id,HttpListener<BaseResult<User>> uiListener) {
        StringBuffer url = new StringBuffer(API_ROOT );
        LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
        urlParams.put(PARAM_REQUEST_PARAM, REQUEST_USER_GET_OTHER_USER_INFO);
        urlParams.put(PARAM_ID,String.valueOf(id));
        urlParams.put(PARAM_TOKEN,ConfigKeepSaver.getInstance().getCurrentUserToken());
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<User>>(url.toString()) {
        }.setMethod(HttpMethods.Get).setParamMap(urlParams).setHttpListener(uiListener));
    }

    /**
     * Sends the whole User serialized by Gson as "data", alongside the token, in a URL-encoded
     * POST.
     */
    public void updateUserInfo(User user, HttpListener<BaseResult> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM +REQUEST_USER_UPDATE_USER_INFO);
        LinkedList<NameValuePair> pList = new LinkedList<>();
        pList.add(new NameValuePair(PARAM_TOKEN,ConfigKeepSaver.getInstance().getCurrentUserToken()));
        pList.add(new NameValuePair(PARAM_DATA,new Gson().toJson(user)));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));
    }

    /**
     * Changes a ticket's status. The id and status ints are sent as decimal text, so for example
     * status 3 goes out as "3".
     */
    public void updateTicketStatus(int id, int status, HttpListener<BaseResult> httpListener ){
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM +REQUEST_MOVIE_UPDATE_MOVIE_TICKET_STATUS);
        LinkedList<NameValuePair> pList = new LinkedList<>();
        pList.add(new NameValuePair(PARAM_TOKEN,ConfigKeepSaver.getInstance().getCurrentUserToken()));
        pList.add(new NameValuePair(PARAM_ID,String.valueOf(id)));
        pList.add(new NameValuePair(PARAM_STATUS,String.valueOf(status)));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));
    }

    /**
     * Same shape as updateTicketStatus but aimed at the info route. Marked deprecated.
     */
    @Deprecated
    public void updateProductStatus(int id, int status, HttpListener<BaseResult> httpListener ){
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM +REQUEST_UPDATE_PRODUCT_INFO_STATUS);
        LinkedList<NameValuePair> pList = new LinkedList<>();
        pList.add(new NameValuePair(PARAM_TOKEN,ConfigKeepSaver.getInstance().getCurrentUserToken()));
        pList.add(new NameValuePair(PARAM_ID,String.valueOf(id)));
        pList.add(new NameValuePair(PARAM_STATUS,String.valueOf(status)));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));

    }

    /**
     * Movie search by keyword within a city. An empty or null cityName is replaced by
     * getCurrentCityString, which makes a location lookup before the request is queued.
     */
    public void searchMovie(String cityName,String searchWord,  HttpListener<BaseListResult<Movie>> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM +REQUEST_MOVIE_SEARCH_MOVIE);
        LinkedList<NameValuePair> pList = new LinkedList<>();
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        pList.add(new NameValuePair(PARAM_SEARCH_WORD,searchWord));
        // The ternary keeps a caller's city as given. Only the empty or null case triggers the
        // location-based fallback.
        pList.add(new NameValuePair(PARAM_CITY_NAME,TextUtils.isEmpty(cityName) ? getCurrentCityString() : cityName));
        liteHttp.executeAsync(new JsonAbsRequest<BaseListResult<Movie>>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));
    }

    /**
     * Creates a fresh AMap client, reads its last cached fix and destroys the client before
     * returning. With no cached fix it returns 0, which callers then send as "0.0".
     */
    private  double  getCurrentLatitude() {
        final BApplication app = BApplication.getInstance();
        AMapLocationClient mLocationClient = new AMapLocationClient(app);
        AMapLocation aMapLocation = mLocationClient.getLastKnownLocation();
        // The client is destroyed right after the single read, because each call builds its own
        // and keeps none.
        mLocationClient.onDestroy();
        if(aMapLocation!=null){
            return aMapLocation.getLatitude();
        }
        return 0;
    }

    /**
     * Same one-shot client pattern as getCurrentLatitude, returning longitude or 0 when no cached
     * fix exists.
     */
    private  double  getCurrentLongitude() {
        final BApplication app = BApplication.getInstance();
        AMapLocationClient mLocationClient = new AMapLocationClient(app);
        AMapLocation aMapLocation = mLocationClient.getLastKnownLocation();
        mLocationClient.onDestroy();
        if(aMapLocation!=null){
            return aMapLocation.getLongitude();
        }
        return 0;
    }

    /**
     * Derives the city name from the last cached fix, with a fixed default city when there is no
     * fix or its city is empty.
     */
    private String getCurrentCityString() {
        final BApplication app = BApplication.getInstance();
        AMapLocationClient mLocationClient = new AMapLocationClient(app);
        AMapLocation aMapLocation = mLocationClient.getLastKnownLocation();
        mLocationClient.onDestroy();
        // Default used when the location has no usable city. It is also what searchTicket sends
        // whenever no fix is cached.
        String ret = "杭州";
        if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getCity())) {
            ret = aMapLocation.getCity();
            // Drops one trailing "市" character so the name matches the server's form. For example,
            // a four-character name ending in "市" becomes its first three characters.
            if (ret.endsWith("市")) {
                ret = ret.substring(0, ret.length() - 1);
            }
        }
        return ret;
    }

    /**
     * Cinema search that follows the same token, search_word and city_name rules as searchMovie,
     * parsed as a list of CinemaBean.
     */
    public void searchCinema(String cityName,String searchWord,  HttpListener<BaseListResult<CinemaBean>> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM +REQUEST_MOVIE_SEARCH_CINEMA);
        LinkedList<NameValuePair> pList = new LinkedList<>();
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        pList.add(new NameValuePair(PARAM_SEARCH_WORD,searchWord));
        pList.add(new NameValuePair(PARAM_CITY_NAME,TextUtils.isEmpty(cityName) ? getCurrentCityString() : cityName));
        liteHttp.executeAsync(new JsonAbsRequest<BaseListResult<CinemaBean>>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));
    }

    /**
     * Ticket search POST that reads the location three times: latitude, longitude and city each
     * open and destroy their own AMap client. Page and fixed page size go with it.
     */
    public void searchTicket(String searchStr,int page ,HttpListener<BaseResult<BasePageListResult<Ticket>>> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM +REQUEST_MOVIE_SEARCH_HOME);
        LinkedList<NameValuePair> pList = new LinkedList<>();
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        pList.add(new NameValuePair(PARAM_KEY_KEY_WORD,searchStr));
        // Concatenating with "" turns the double into text, so 30.25 becomes "30.25" and a missing
        // fix becomes "0.0".
        pList.add(new NameValuePair(PARAM_LAT,""+getCurrentLatitude()));
        pList.add(new NameValuePair(PARAM_LNG,""+getCurrentLongitude()));
        pList.add(new NameValuePair(PARAM_CITY_NAME,getCurrentCityString()));
        pList.add(new NameValuePair(PARAM_NOW_PAGE,String.valueOf(page)));
        pList.add(new NameValuePair(PARAM_PAGE_SIZE,String.valueOf(COUNT_IN_ONE_PAGE)));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<BasePageListResult<Ticket>>>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));
    }

    /**
     * Product keyword search that uses the "keyWord" key and the fixed mapPosition string instead
     * of device location. Marked deprecated.
     */
    @Deprecated
    public void searchProduct(String searchStr,int page ,HttpListener<BaseResult<BasePageListResult<Product>>> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM +REQUEST_SEARCH_PRODUCT);
        LinkedList<NameValuePair> pList = new LinkedList<>();
        pList.add(new NameValuePair(PARAM_TOKEN, ConfigKeepSaver.getInstance().getCurrentUserToken()));
        pList.add(new NameValuePair(PARAM_KEY_WORD,searchStr));
        pList.add(new NameValuePair(PARAM_NOW_PAGE,String.valueOf(page)));
        pList.add(new NameValuePair(PARAM_PAGE_SIZE,String.valueOf(COUNT_IN_ONE_PAGE)));
        pList.add(new NameValuePair(PARAM_MAP_POSITION, "{\"lng\":78.78,\"lat\":67.66}"));// fixed placeholder position
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<BasePageListResult<Product>>>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));
    }

    /**
     * The parameters are final because the anonymous location listener captures them. Nothing is
     * sent until LocationHelper delivers a callback, and the request is built and queued inside
     * it.
     */
    public void getHomeTickets(final int page, final HttpListener<BaseResult<BasePageListResult<Ticket>>> httpListener) {
        final StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM +REQUEST_MOVIE_HOME);
        // The URL is built outside the listener and captured. The listener then fills the
        // parameters with whatever position it ends up with.
        LocationHelper.getCurrentLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                Log.d(TAG, " onLocationChanged " + amapLocation);
                // Starts from the cached position, which is 0 when there is none, so a null
                // amapLocation still leaves a value to send.
                double latitude=getCurrentLatitude();
                double longitude=getCurrentLongitude();

                // A non-null fix with error code 0 supplies the coordinates. Any other error code
                // falls back to the cached position again. A null fix keeps the values from the
                // first read.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        latitude=amapLocation.getLatitude();
                        longitude=amapLocation.getLongitude();

                    } else {
                        latitude=getCurrentLatitude();
                        longitude=getCurrentLongitude();

                    }
                }
                // Parameters are page, fixed page size, lat and lng, with no token. Coordinates
                // become text by string concatenation.
                LinkedList<NameValuePair> pList = new LinkedList<>();
                pList.add(new NameValuePair(PARAM_NOW_PAGE,String.valueOf(page)));
                pList.add(new NameValuePair(PARAM_PAGE_SIZE,String.valueOf(COUNT_IN_ONE_PAGE)));
                pList.add(new NameValuePair(PARAM_LAT, ""+latitude));
                pList.add(new NameValuePair(PARAM_LNG, ""+longitude));
                liteHttp.executeAsync(new JsonAbsRequest<BaseResult<BasePageListResult<Ticket>>>(url.toString()) {
                }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));

            }
        });

    }

    /**
     * Files a complaint about the item with the given id. The complaint text goes as "content"
     * beside the token.
     */
    public void reportComplaint(int id , String content,HttpListener<BaseResult> httpListener){
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_MOVIE_INSERT_COMPLAINT);
        LinkedList<NameValuePair> pList = new LinkedList<>();
        pList.add(new NameValuePair(PARAM_ID,String.valueOf(id)));
        pList.add(new NameValuePair(PARAM_TOKEN,ConfigKeepSaver.getInstance().getCurrentUserToken()));
        pList.add(new NameValuePair(PARAM_CONTENT,content));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));

    }

    /**
     * Sends free-text feedback with the current token as a URL-encoded POST.
     */
    public void addFeedback(String content,HttpListener<BaseResult> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_USER_ADD_FEED);
        LinkedList<NameValuePair> pList = new LinkedList<>();
        pList.add(new NameValuePair(PARAM_TOKEN,ConfigKeepSaver.getInstance().getCurrentUserToken()));
        pList.add(new NameValuePair(PARAM_CONTENT,content));
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));

    }

    /**
     * Home product feed by page, using the fixed mapPosition string instead of a live location.
     */
    public void getHomeProducts(int page, HttpListener<BaseResult<BasePageListResult<Product>>> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM +REQUSET_INFO_GET_HOME);
        LinkedList<NameValuePair> pList = new LinkedList<>();
        pList.add(new NameValuePair(PARAM_NOW_PAGE,String.valueOf(page)));
        pList.add(new NameValuePair(PARAM_PAGE_SIZE,String.valueOf(COUNT_IN_ONE_PAGE)));
        pList.add(new NameValuePair(PARAM_MAP_POSITION, "{\"lng\":78.78,\"lat\":67.66}"));// fixed placeholder position
        liteHttp.executeAsync(new JsonAbsRequest<BaseResult<BasePageListResult<Product>>>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));
    }

    /**
     * Requests an IM token for the given user. A null user sends an empty form body. The response
     * is parsed directly as ImUserToken, not wrapped in BaseResult.
     */
    public void getImToken(User user,HttpListener<ImUserToken> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM +REQUEST_IM_GET_TOKEN);
        LinkedList<NameValuePair> pList = new LinkedList<>();
        if(user!=null) {
            pList.add(new NameValuePair(PARAM_USER_ID, String.valueOf(user.getId())));
            // String concatenation turns a null name or avatar into the text "null" rather than
            // omitting the field.
            pList.add(new NameValuePair(PARAM_NAME, ""+user.getUserName()));
            pList.add(new NameValuePair(PARAM_PORTRAIT_URI, ""+user.getAvatar()));
        }
        liteHttp.executeAsync(new JsonAbsRequest<ImUserToken>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));
    }


    /**
     * Same fields as getImToken on the refresh route. Here the name and avatar are passed without
     * concatenation, so null values are handed to NameValuePair as they are.
     */
    public void refreshImToken(User currentUser,final HttpListener<ImUserToken> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM +REQUEST_IM_USER_REFRESH);
        LinkedList<NameValuePair> pList = new LinkedList<>();
        if(currentUser!=null) {
            pList.add(new NameValuePair(PARAM_USER_ID, String.valueOf(currentUser.getId())));
            pList.add(new NameValuePair(PARAM_NAME,currentUser.getUserName()));
            pList.add(new NameValuePair(PARAM_PORTRAIT_URI, currentUser.getAvatar()));
        }
        liteHttp.executeAsync(new JsonAbsRequest<ImUserToken>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));
    }

    /**
     * Asks the IM route for a user's online state. The userId string is posted as given, and the
     * answer is parsed as ImUserToken.
     */
    public void userCheckIMOnline(String userId, final HttpListener<ImUserToken> httpListener) {
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_RY_USER_CHECK_ONLINE);
        LinkedList<NameValuePair> pList = new LinkedList<>();
        pList.add(new NameValuePair(PARAM_USER_ID, userId));
        liteHttp.executeAsync(new JsonAbsRequest<ImUserToken>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));
    }

    /**
     * Posts to the IM message-publish route as a URL-encoded form whose four fields all take the
     * value of userId. The response is parsed as ImUserToken.
     */
    public  void sendImMessage(String userId, HttpListener<ImUserToken> httpListener){
        StringBuffer url = new StringBuffer(API_ROOT + QUERY_REQUEST_PARAM + REQUEST_IM_MESSAGE_PUBLISH);
        LinkedList<NameValuePair> pList=new LinkedList<>();
        pList.add(new NameValuePair("fromUserId",userId));
        pList.add(new NameValuePair("toUserId",userId));
        pList.add(new NameValuePair("objectType",userId));
        pList.add(new NameValuePair("content",userId));
        liteHttp.executeAsync(new JsonAbsRequest<ImUserToken>(url.toString()) {
        }.setMethod(HttpMethods.Post).setHttpBody(new UrlEncodedFormBody(pList)).setHttpListener(httpListener));
    }

}
