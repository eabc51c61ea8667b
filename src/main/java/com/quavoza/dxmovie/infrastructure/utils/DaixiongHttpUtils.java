/*
 * Maps each server endpoint to a static method and pairs it with nested request classes whose
 * public fields become the param object of the JSON envelope. Each method hands its path to
 * BaseHttpUtils. It uses requestObject or requestArray when the reply is parsed, and a null class
 * or requestString when only success matters. Either way a non-zero reply code surfaces as an
 * exception to the caller.
 */
package com.quavoza.dxmovie.infrastructure.utils;

import com.quavoza.dxmovie.domain.entity.Advertisement;
import com.quavoza.dxmovie.domain.entity.AliPlayConfig;
import com.quavoza.dxmovie.domain.entity.Movie;
import com.quavoza.dxmovie.domain.entity.MovieCategory;
import com.quavoza.dxmovie.domain.entity.MovieComment;
import com.quavoza.dxmovie.domain.entity.MovieDetails;
import com.quavoza.dxmovie.domain.entity.SubjectMovie;
import com.quavoza.dxmovie.domain.entity.UpgradeInfo;
import com.quavoza.dxmovie.domain.entity.User;

import java.util.List;

/**
 * 关于HTTP的所有网络请求工具类
 */
public class DaixiongHttpUtils {

    // -----------------------------定制类 start-----------------------

    // 检查红包
    public static CheckRedPackRecv checkRedPack(CheckRedPackSend params) throws Exception {
        // Asks whether a red envelope is available for the given macId.
        final String urlPart = "/task/background/checkRedEnvelope";
        return BaseHttpUtils.requestObject(urlPart, params, CheckRedPackRecv.class);
    }
    public static class CheckRedPackSend {
        public String macId;
    }
    /**
     * The primitive fields default to false and 0 when the reply leaves them out.
     */
    public static class CheckRedPackRecv {
        public boolean redEnvelopeFlag;
        public int amount;
        public String url;
    }

    // -----------------------------定制类 end-----------------------


    // 版本升级接口
    public static UpgradeInfo getUpgradeInfo() throws Exception {
        final String urlPart = "/edition/v1/upgrade";
        // Sends null params, so the envelope carries only identity and version fields; callers
        // read the result through needUpgrade and isForceUpgrade.
        return BaseHttpUtils.requestObject(urlPart, null, UpgradeInfo.class);
    }

    // -----------------------------账户类 start-----------------------
    // 登录
    public static User login(LoginSend params) throws Exception {
        final String urlPart = "/user/v1/login";
        // The returned User carries the token; requests are authenticated only after it is stored
        // with User.updateCurrentUser, since BaseHttpUtils reads the cached user.
        return BaseHttpUtils.requestObject(urlPart, params, User.class);
    }
    // 注册
    public static void register(RegisterSend params) throws Exception {
        final String urlPart = "/user/v1/register";
        // With a null class, requestObject skips parsing and returns null, but a failed
        // registration still throws from the code check.
        BaseHttpUtils.requestObject(urlPart, params, null);
    }
    // 发送验证码
    public static void sendValidateCode(SendValidateCodeSend params) throws Exception {
        final String urlPart = "/msg/v1/sendValidateCode";
        // codeType should be one of the CODE_TYPE constants of SendValidateCodeSend.
        BaseHttpUtils.requestObject(urlPart, params, null);
    }


    // 账户类请求的参数
    public static class LoginSend {
        /**
         * Values for identityType; identifier and credential are read according to the chosen
         * type.
         */
        public static final String IDENTITY_TYPE_MOBILE = "Mobile";
        public static final String IDENTITY_TYPE_EMAIL = "Email";
        public static final String IDENTITY_TYPE_ACCOUNT = "Account";
        public static final String IDENTITY_TYPE_THIRD = "Third";
        /** 标识符，手机号或姓名 */
        public String identifier;
        /** 凭证,密码或token */
        public String credential;
        /** 身份类型 */
        public String identityType;
    }
    /**
     * Request body for register; all fields are sent as plain strings.
     */
    public static class RegisterSend {
        /** 手机号 */
        public String mobile;
        /** 密码 */
        public String pwd;
        /** 邀请码 */
        public String inviteCode;
        /** 验证码 */
        public String validateCode;
    }
    /**
     * Request body for sendValidateCode; the constants below name the accepted code types.
     */
    public static class SendValidateCodeSend {
        public static final String CODE_TYPE_LOGIN = "Login";
        public static final String CODE_TYPE_REGISTER = "Register";
        public static final String CODE_TYPE_PWDFINDBACK = "PwdFindBack";
        /** 手机号 */
        public String mobile;
        /** 验证码类型 */
        public String codeType;
    }

    // -----------------------------账户类 end-------------------------



    // -----------------------------影片类 start-----------------------
    // 获取电影分类信息
    public static List<MovieCategory> getMovieCategory() throws Exception {
        final String urlPart = "/movie/v1/category";
        // Takes no params and expects the datas text to be a JSON array of categories.
        return BaseHttpUtils.requestArray(urlPart, null, MovieCategory.class);
    }
    // 获取广告轮播列表
    public static List<Advertisement> getAdvertisement(GetAdvertisementSend params) throws Exception {
        final String urlPart = "/subject/v1/advList";
        // Filters the carousel by parentTypeId.
        return BaseHttpUtils.requestArray(urlPart, params, Advertisement.class);
    }
    // 获取分组的影片列表
    public static List<SubjectMovie> getSubjectMovie(GetMovieInfoListSend params) throws Exception {
        final String urlPart = "/subject/v1/movieInfoList";
        // Each SubjectMovie carries its own displayWay, which DaixiongConfig turns into layout
        // numbers.
        return BaseHttpUtils.requestArray(urlPart, params, SubjectMovie.class);
    }
    // 获取更多的一个专题的影片列表
    public static List<Movie> getMovieMore(GetMovieMoreSend params) throws Exception {
        final String urlPart = "/subject/v1/moreMovieInfoList";
        // Pages through one subject's movies using subjectID, page, size and ignoreSize.
        return BaseHttpUtils.requestArray(urlPart, params, Movie.class);
    }
    // 获取某一个影片详细信息
    public static MovieDetails getMovieDetails(GetMovieDetailsSend params) throws Exception {
        final String urlPart = "/movie/v1/detailInfo";
        // Returns null if the reply's datas is empty.
        return BaseHttpUtils.requestObject(urlPart, params, MovieDetails.class);
    }
    // 获取阿里云播放的配置
    public static AliPlayConfig getPlayConfig() throws Exception {
        final String urlPart = "/movie/v1/getVideoPayConfigInfo";
        // Takes no params; the result holds the player access settings.
        return BaseHttpUtils.requestObject(urlPart, null, AliPlayConfig.class);
    }
    // 记录影片播放的次数
    public static void recordPlayTimes(RecordPlayTimesSend params) throws Exception {
        final String urlPart = "/movie/v1/playTimes";
        // The returned text is discarded; only the code check matters, as with the comment, admire
        // and like-or-hate calls below.
        BaseHttpUtils.requestString(urlPart, params);
    }
    // 获取影片评论
    public static List<MovieComment> getMovieComment(GetMovieCommentSend params) throws Exception {
        final String urlPart = "/movie/v1/remarkList";
        // sortType takes SORT_TIME or SORT_HOT, and page and size select the slice.
        return BaseHttpUtils.requestArray(urlPart, params, MovieComment.class);
    }
    // 评论影片
    public static void commentMovie(CommentMovieSend params) throws Exception {
        final String urlPart = "/movieComment/v1/movieCommentAdd";
        // userID is set by the caller in the body, in addition to the envelope's userID.
        BaseHttpUtils.requestString(urlPart, params);
    }
    // 给评论点赞
    public static void likeMovieComment(LikeMovieComment params) throws Exception {
        final String urlPart = "/movieComment/v1/movieCommentAdmire";
        // Identifies the comment by id, with the acting userID.
        BaseHttpUtils.requestString(urlPart, params);
    }
    // 换一批专题影片
    public static List<Movie> getAnotherBatchMovie(GetAnotherBatchMovieSend params) throws Exception {
        final String urlPart = "/subject/v1/anotherBatchMovie";
        // page picks which batch of the subject's movies comes back.
        return BaseHttpUtils.requestArray(urlPart, params, Movie.class);
    }
    // 影片喜欢或讨厌
    public static void movieLikeOrHate(MovieLikeOrHateSend params) throws Exception {
        final String urlPart = "/movieComment/v1/movieLikeOrHate";
        // type takes TYPE_LIKE or TYPE_HATE.
        BaseHttpUtils.requestString(urlPart, params);
    }
    // 综合搜索
    public static List<Movie> commonSearch(CommonSearchSend params) throws Exception {
        final String urlPart = "/movie/v1/search";
        // Every CommonSearchSend field is optional; fastjson leaves null fields out of the JSON by
        // default.
        return BaseHttpUtils.requestArray(urlPart, params, Movie.class);
    }
    // 猜你喜欢
    public static List<Movie> gussYourLike(GussYourLikeSend params) throws Exception {
        final String urlPart = "/movie/v1/movieLove";
        // Pages liked-movie suggestions within one parent category.
        return BaseHttpUtils.requestArray(urlPart, params, Movie.class);
    }



    public static class GetAdvertisementSend {
        /** 父分类id */
        public Long parentTypeId;
    }
    public static class GetMovieInfoListSend {
        /** 父分类id */
        public Long parentTypeId;
        /** 页码 */
        public Integer page;
        /** 每页数量 */
        public Integer size;
    }
    public static class GetMovieMoreSend {
        /** 专题id */
        public Long subjectID;
        /** 页码 */
        public Integer page;
        /** 每页行数 */
        public Integer size;
        /** 忽略的影片数量 */
        public Integer ignoreSize;
    }
    public static class GetMovieDetailsSend {
        /** 影片编码id */
        public Long movieID;
    }
    public static class RecordPlayTimesSend {
        /** 影片编码id */
        public Long movieID;
    }
    /**
     * Request body for getMovieComment.
     */
    public static class GetMovieCommentSend {
        /** 影片id */
        public Long movieID;
        /** 排序类型（time最新；hot最热） */
        public String sortType;
        /** 页码 */
        public Integer page;
        /** 每页数量 */
        public Integer size;
        /**
         * Values for sortType.
         */
        public static final String SORT_TIME = "time";
        public static final String SORT_HOT = "hot";
    }
    public static class CommentMovieSend {
        /** 影片id */
        public Long movieID;
        /** 评论内容 */
        public String content;
        /** 评论的用户id */
        public Long userID;
    }
    public static class LikeMovieComment {
        /** 评论id */
        public Long id;
        /** 用户id */
        public Long userID;
    }
    public static class GetAnotherBatchMovieSend {
        /** 专题id */
        public Long subjectId;
        /** 页码 */
        public Integer page;
    }
    /**
     * Request body for movieLikeOrHate.
     */
    public static class MovieLikeOrHateSend {
        /** 影片id */
        public Long movieId;
        /** 评论的类型（like喜欢、 hate不喜欢） */
        public String type;
        /** 用户id */
        public Long userID;
        /**
         * Values for type.
         */
        public static final String TYPE_LIKE = "like";
        public static final String TYPE_HATE = "hate";
    }
    /**
     * Request body for commonSearch; each set field narrows the search.
     */
    public static class CommonSearchSend {
        /** 搜索关键字 */
        public String name;
        /** 一级栏目id */
        public Long parentTypeId;
        /** 地区id */
        public Long areaId;
        /** 内容类型id */
        public Long contentTypeId;
        /** 年份下限 */
        public Integer yearMin;
        /** 年份上限 */
        public Integer yearMax;
        /** 年份 */
        public Integer year;
        /** 排序字段 */
        public String orderType;
        /** 页码 */
        public Integer page;
        /** 每页数量 */
        public Integer size;
    }
    /**
     * Request body for gussYourLike.
     */
    public static class GussYourLikeSend {
        /** 父分类id */
        public Long parentTypeId;
        /** 页码 */
        public Integer page;
    }
    // -----------------------------影片类 end-------------------------
}
