/*
 * Builds Retrofit service proxies whose methods return RxJava Observables with Gson-parsed bodies.
 * A static initializer builds one OkHttpClient when the class is first used. createApi wraps that
 * client in a new Retrofit on every getter call, so all services share its disk cache, connection
 * pool, timeouts and interceptors. Each public getter only pairs a service interface with a base
 * URL; proxies are not kept, so each call returns a fresh one. A request passes through the
 * logging interceptor, then the User-Agent interceptor, then the Stetho network interceptor.
 */
package com.garvolio.ky.network;

import com.garvolio.ky.BaseApplicaton;
import com.garvolio.ky.BuildConfig;
import com.garvolio.ky.network.api.AccountService;
import com.garvolio.ky.network.api.BangumiService;
import com.garvolio.ky.network.api.BiliApiService;
import com.garvolio.ky.network.api.BiliAppService;
import com.garvolio.ky.network.api.BiliGoService;
import com.garvolio.ky.network.api.BindAccountService;
import com.garvolio.ky.network.api.BuyCityService;
import com.garvolio.ky.network.api.BuyRecordService;
import com.garvolio.ky.network.api.ChangeCityPriceService;
import com.garvolio.ky.network.api.CheckingService;
import com.garvolio.ky.network.api.CityInfoService;
import com.garvolio.ky.network.api.CommentListService;
import com.garvolio.ky.network.api.CountDownRedPacketService;
import com.garvolio.ky.network.api.GetTheDetailsService;
import com.garvolio.ky.network.api.GoWinthdrawalService;
import com.garvolio.ky.network.api.GrabRedPacketService;
import com.garvolio.ky.network.api.GridPriceService;
import com.garvolio.ky.network.api.GridPriceinfoService;
import com.garvolio.ky.network.api.GridRedPacketInfoService;
import com.garvolio.ky.network.api.GuMoneyService;
import com.garvolio.ky.network.api.Im9Service;
import com.garvolio.ky.network.api.InputCodeService;
import com.garvolio.ky.network.api.LikeService;
import com.garvolio.ky.network.api.LiveService;
import com.garvolio.ky.network.api.LoginService;
import com.garvolio.ky.network.api.MessageService;
import com.garvolio.ky.network.api.MyCityService;
import com.garvolio.ky.network.api.OccupyService;
import com.garvolio.ky.network.api.OpenRedPacketService;
import com.garvolio.ky.network.api.PayService;
import com.garvolio.ky.network.api.PoiService;
import com.garvolio.ky.network.api.QNTokenService;
import com.garvolio.ky.network.api.RankService;
import com.garvolio.ky.network.api.ReceivedRedPacketService;
import com.garvolio.ky.network.api.RedPacketListService;
import com.garvolio.ky.network.api.ReportService;
import com.garvolio.ky.network.api.SearchService;
import com.garvolio.ky.network.api.SendCommentsService;
import com.garvolio.ky.network.api.SendOutRedPacketInfoService;
import com.garvolio.ky.network.api.SendOutRedPacketService;
import com.garvolio.ky.network.api.SendRedPacketRecordService;
import com.garvolio.ky.network.api.SituationService;
import com.garvolio.ky.network.api.SoldCityService;
import com.garvolio.ky.network.api.UserAccountService;
import com.garvolio.ky.network.api.UserService;
import com.garvolio.ky.network.api.VersionService;
import com.garvolio.ky.network.api.VipService;
import com.garvolio.ky.network.api.WalletInfoService;
import com.garvolio.ky.network.api.WithdrawalRecordService;
import com.garvolio.ky.utils.CommonUtil;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    /**
     * Set by initOkHttpClient during class initialization and read by createApi for every service;
     * nothing shown here reassigns it afterwards.
     */
    private static OkHttpClient mOkHttpClient;

    static {
        // Runs on first use of the class and reads the application's cache directory.
        // BaseApplicaton.getInstance() must therefore already return the application, or class
        // initialization fails and none of the getters can be used.
        initOkHttpClient();
    }
    /**
     * The getters from here on differ only in interface and base URL; each call goes through
     * createApi again, so callers get a new Retrofit and proxy every time and should not rely on
     * instance identity.
     */
    public static LiveService getLiveAPI() {
        return createApi(LiveService.class, "http://live.bilibili.com/");
    }
    public static BiliAppService getBiliAppAPI() {
        return createApi(BiliAppService.class, "http://app.bilibili.com/");
    }
    public static BiliApiService getBiliAPI() {
        return createApi(BiliApiService.class, "http://api.bilibili.cn/");
    }
    public static BiliGoService getBiliGoAPI() {
        return createApi(BiliGoService.class, "http://bilibili-service.daoapp.io/");
    }
    public static RankService getRankAPI() {
        return createApi(RankService.class, "http://www.bilibili.com/");
    }
    public static UserService getUserAPI() {
        return createApi(UserService.class, "http://space.bilibili.com/");
    }
    public static VipService getVipAPI() {
        return createApi(VipService.class, "http://vip.bilibili.com/");
    }
    public static BangumiService getBangumiAPI() {
        return createApi(BangumiService.class, "http://bangumi.bilibili.com/");
    }
    public static SearchService getSearchAPI() {
        return createApi(SearchService.class, "http://s.search.bilibili.com/");
    }
    public static AccountService getAccountAPI() {
        return createApi(AccountService.class, "https://account.bilibili.com/");
    }
    public static Im9Service getIm9API() {
        return createApi(Im9Service.class, "http://www.im9.com/");
    }
    /**
     * This getter and the ones after it up to getTheDetailsAPI share one base URL, so the relative
     * endpoint paths in those interfaces (paths without a leading slash) all resolve under the
     * same path prefix.
     */
    public static VersionService getVersionCodeAPI() {
        return createApi(VersionService.class, "https://citygame.example/garp/");
    }
    /**
     * Uses the same RankService interface as getRankAPI but against another base URL, so identical
     * declared endpoints reach a different server.
     */
    public static RankService getRankingAPI() {
        return createApi(RankService.class, "https://citygame.example/garp/");
    }
    public static SituationService getSituationAPI() {
        return createApi(SituationService.class, "https://citygame.example/garp/");
    }
    public static RedPacketListService getRedPacketListAPI() {
        return createApi(RedPacketListService.class, "https://citygame.example/garp/");
    }
    public static OpenRedPacketService openRedPacketAPI() {
        return createApi(OpenRedPacketService.class, "https://citygame.example/garp/");
    }
    public static CountDownRedPacketService getGrabRedPacketInfoAPI() {
        return createApi(CountDownRedPacketService.class, "https://citygame.example/garp/");
    }
    public static MessageService getMessageAPI() {
        return createApi(MessageService.class, "https://citygame.example/garp/");
    }
    public static GrabRedPacketService grabRedPacketAPI() {
        return createApi(GrabRedPacketService.class, "https://citygame.example/garp/");
    }
    public static GridPriceService getGridPriceAPI() {
        return createApi(GridPriceService.class, "https://citygame.example/garp/");
    }
    public static CityInfoService getCityInfoAPI() {
        return createApi(CityInfoService.class, "https://citygame.example/garp/");
    }
    public static GridPriceinfoService getGridInfoAPI() {
        return createApi(GridPriceinfoService.class, "https://citygame.example/garp/");
    }
    public static OccupyService occupyGridAPI() {
        return createApi(OccupyService.class, "https://citygame.example/garp/");
    }
    public static ReceivedRedPacketService getReceivedRedPacketAPI() {
        return createApi(ReceivedRedPacketService.class, "https://citygame.example/garp/");
    }
    public static SendOutRedPacketService getSendOutRedPacketAPI() {
        return createApi(SendOutRedPacketService.class, "https://citygame.example/garp/");
    }
    public static LoginService getWxLoginAPI() {
        return createApi(LoginService.class, "https://citygame.example/garp/");
    }
    public static PayService getWxPayAPI() {
        return createApi(PayService.class, "https://citygame.example/garp/");
    }
    public static QNTokenService getQNTokenAPI() {
        return createApi(QNTokenService.class, "https://citygame.example/garp/");
    }
    public static SendCommentsService sendCommenntAPI() {
        return createApi(SendCommentsService.class, "https://citygame.example/garp/");
    }
    public static SendRedPacketRecordService sendRedPacketRecordAPI() {
        return createApi(SendRedPacketRecordService.class, "https://citygame.example/garp/");
    }
    public static WithdrawalRecordService getWithdrawalRecordAPI() {
        return createApi(WithdrawalRecordService.class, "https://citygame.example/garp/");
    }
    public static WalletInfoService getWalletInfoAPI() {
        return createApi(WalletInfoService.class, "https://citygame.example/garp/");
    }
    public static GuMoneyService getGuMoneyAPI() {
        return createApi(GuMoneyService.class, "https://citygame.example/garp/");
    }
    public static UserAccountService getUserAccountAPI() {
        return createApi(UserAccountService.class, "https://citygame.example/garp/");
    }
    public static BindAccountService bindAccountAPI() {
        return createApi(BindAccountService.class, "https://citygame.example/garp/");
    }
    public static GoWinthdrawalService goWithdrawalAPI() {
        return createApi(GoWinthdrawalService.class, "https://citygame.example/garp/");
    }
    public static MyCityService getMyCityAPI() {
        return createApi(MyCityService.class, "https://citygame.example/garp/");
    }
    /**
     * SoldCityFragment.loadData calls this for each page of the city list.
     */
    public static SoldCityService getSoldCityAPI() {
        return createApi(SoldCityService.class, "https://citygame.example/garp/");
    }
    public static BuyCityService buyCityAPI() {
        return createApi(BuyCityService.class, "https://citygame.example/garp/");
    }
    public static BuyRecordService getBuyRecordAPI() {
        return createApi(BuyRecordService.class, "https://citygame.example/garp/");
    }
    public static ChangeCityPriceService changeCityPriceAPI() {
        return createApi(ChangeCityPriceService.class, "https://citygame.example/garp/");
    }
    /**
     * Shares the SearchService interface with getSearchAPI but uses a different base URL, so the
     * same endpoint declarations resolve against another host.
     */
    public static SearchService searchAPI() {
        return createApi(SearchService.class, "https://citygame.example/garp/");
    }
    public static PoiService getPoiAPI() {
        return createApi(PoiService.class, "https://citygame.example/garp/");
    }
    public static GridRedPacketInfoService getGridRedPacketAPI() {
        return createApi(GridRedPacketInfoService.class, "https://citygame.example/garp/");
    }
    public static SendOutRedPacketInfoService getSendOutRedPacketInfoAPI() {
        return createApi(SendOutRedPacketInfoService.class, "https://citygame.example/garp/");
    }
    public static CommentListService getCommentAPI() {
        return createApi(CommentListService.class, "https://citygame.example/garp/");
    }
    public static InputCodeService submitCodeAPI() {
        return createApi(InputCodeService.class, "https://citygame.example/garp/");
    }
    public static ReportService getReportAPI() {
        return createApi(ReportService.class, "https://citygame.example/garp/");
    }
    public static LikeService getLikeAPI() {
        return createApi(LikeService.class, "https://citygame.example/garp/");
    }
    public static GetTheDetailsService getTheDetailsAPI() {
        return createApi(GetTheDetailsService.class, "https://citygame.example/garp/");
    }
    /**
     * Its base URL host appears in no other getter here.
     */
    public static CheckingService getCheckingAPI() {
        return createApi(CheckingService.class, "http://hn1.api.okayapi.com/");
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, which is why every URL
     * passed in above ends with '/'. RxJavaCallAdapterFactory.create() runs the HTTP call on
     * whichever thread subscribes, so callers add subscribeOn(Schedulers.io()) to keep it off the
     * main thread.
     */
    private static <T> T createApi(Class<T> clazz, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Returns a dynamic proxy; no request is sent until the Observable returned by one of its
        // methods is subscribed.
        return retrofit.create(clazz);
    }

    /**
     * Application interceptor that gives every outgoing request one fixed User-Agent value.
     */
    private static class UserAgentInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // The old header is removed first so exactly one User-Agent remains; addHeader on its
            // own would append a second value next to any existing one.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", "OhMyBiliBili Android Client/2.1 (dev@mail.example)")
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }

    /**
     * 云端响应头拦截器，用来配置缓存策略
     */
    private static class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!CommonUtil.isNetworkAvailable(BaseApplicaton.getInstance())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            } else {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }

            Response originalResponse = chain.proceed(request);
            if (CommonUtil.isNetworkAvailable(BaseApplicaton.getInstance())) {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + 3600)
                        .build();
            } else {
                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 86400)
                        .build();
            }
        }
    }

    /**
     * Called only from the static initializer above.
     */
    private static void initOkHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Debug builds log full request and response bodies; other builds log nothing.
        httpLoggingInterceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // The repeated null check under the class lock means the client is built at most once.
        if (mOkHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (mOkHttpClient == null) {
                    //设置缓存路径
                    File httpCacheDirectory = new File(BaseApplicaton.getInstance().getCacheDir(), "HttpCache");
                    // 10 * 1024 * 1024 = 10,485,760 bytes, the most OkHttp keeps in the HttpCache
                    // directory before it evicts entries; responses are stored only as their own
                    // cache headers allow.
                    Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
                    // Application interceptors run in the order they are added, so logging sees
                    // each request before UserAgentInterceptor replaces its header, while the
                    // Stetho network interceptor sees the request as actually sent. Retry on
                    // connection failure is on, with 30 seconds to connect and 20 seconds each for
                    // reads and writes.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .addInterceptor(httpLoggingInterceptor)
                            .addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .addInterceptor(new UserAgentInterceptor())
                            .build();
                }
            }
        }
    }
}
