/*
 * Holds app-wide constants: server endpoint URLs all built on one base URL, a share link and ad
 * slot ids. It also provides helpers that build the signed headers for requests. getHeaderMap
 * takes one timestamp in seconds and passes it with the request parameters to sortResult, which
 * makes a sorted key-value string with the timestamp at the end. That string is signed with
 * AESUtils.sha256_HMAC and AESUtils.key, and the signature goes out with the app id, the access
 * token and the same timestamp. getFidTokenMap wraps an MD5 of a token in a one-entry parameter
 * map.
 */
package com.raldalin.zddplayer;

import com.raldalin.zddplayer.base.AESUtils;
import com.raldalin.zddplayer.base.MD5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Constant {

    /**
     * AppInstallReceiver uses this string as the tag of the PauseVideoEvent it posts after a
     * package is installed.
     */
    public static final String ACTION_PACKAGE_ADDED = "ACTION_PACKAGE_ADDED";

    public static String MONEY="¥";
    /**
     * Every endpoint below is Base_Url plus a path. Because these are static final constant
     * expressions, Java inlines them into classes that use them, so a change of host here only
     * reaches code that is compiled again.
     */
    public static final String Base_Url = "https://api.videoplayer.example";
    public static final String REGISTER = Base_Url + "/api/account/register";//注册
    public static final String WALLET = Base_Url + "/api/user/wallet";//钱包信息
    public static final String CUSTOMTELEPHONE = Base_Url + "/api/user/customtelephone";// 获取客服电话
    public static final String UPDATEUSER = Base_Url + "/api/user/update";//修改个人信息
    public static final String MODIFYPHONE = Base_Url + "/api/account/phone/modify";//换绑手机号
    public static final String LISTVIDEO = Base_Url + "/api/video/list";//获取视频列表
    public static final String MY_LISTVIDEO = Base_Url + "/api/video/my_list";//获取上传,收藏的视频列表
    public static final String DELETEVIDEO = Base_Url + "/api/video/delete";//删除视频
    public static final String VIDEOVIEW = Base_Url + "/api/video/view";//获取视频详情
    public static final String SUBMITCOMMENT = Base_Url + "/api/comment/submit";//评论
    public static final String EXCHANGE = Base_Url + "/api/user/exchange";//兑换金币
    public static final String CREATEWITHDRAW = Base_Url + "/api/user/withdraw";// 申请withdraw
    public static final String CANCELLIKE = Base_Url + "/api/like/cancel";//点赞取消接口
    public static final String LIKEADD = Base_Url + "/api/like/add";//点赞接口
    public static final String FOLLOWCANCEL = Base_Url + "/api/follow/cancel";//关注取消接口
    public static final String FOLLOWADD = Base_Url + "/api/follow/add";//关注接口
    public static final String SAVEVIDEO = Base_Url + "/api/video/save";//收藏接口
    public static final String FEEDBACK = Base_Url + "/api/user/feedback";//意见反馈
    public static final String SIGNIN = Base_Url + "/api/user/signin";//签到
    public static final String SIGNIN_LIST = Base_Url + "/api/user/signin_list";//签到list
    public static final String MODIFYPWD = Base_Url + "/api/account/pwd/modify";//修改密码
    public static final String FORGET = Base_Url + "/api/account/pwd/forget";//忘记密码
    /**
     * UPLOADFILE ends in "?fileModule=", so callers append the module value straight after it with
     * no further separator.
     */
    public static final String UPLOADFILE = Base_Url + "/api/file/upload_file/?fileModule=";//上传文件
    public static final String REDPACKET_PRICE = Base_Url + "/api/video/redpacket_price";//设置红包金额
    /**
     * The "/v2" at the end of some paths is part of the endpoint path itself, so dropping it
     * targets a different server route.
     */
    public static final String OPEN_ADVER_REDPACKET = Base_Url + "/api/video/open_adver_redpacket/v2";//看视频广告
    public static final String OPEN_VIDEO_REDPACKET = Base_Url + "/api/video/open_video_redpacket";//抽奖
    public static final String OPEN_JILI_REDPACKET = Base_Url + "/api/video/open_jili_redpacket/v2";//激励
    public static final String COIN_RECORD = Base_Url + "/api/user/coin_record";//明细
    public static final String BALANCE_RECORD = Base_Url + "/api/user/balance_record";//现金记录
    public static final String USERTEAM = Base_Url + "/api/user/team/v2";//团队
    public static final String MYFOLLOWUSER = Base_Url + "/api/user/myfollow";//关注的用户
    public static final String FOLLOW_LIST = Base_Url + "/api/video/follow_list";//关注情况列表
    public static final String MYFANSUSER = Base_Url + "/api/user/myfans";//粉丝
    public static final String GET_WITHDRAW_RECORD = Base_Url + "/api/user/get_withdraw_record";// 提现记录
    public static final String GET_NEWS_LIST = Base_Url + "/api/user/get_news_list";// 消息列表
    public static final String GET_NEWS_INFOR = Base_Url + "/api/user/get_news_infor";// 消息内容
    public static final String GET_LISTCOMMENT = Base_Url + "/api/comment/get_list";// 评论内容
    public static final String CERTIFICATION = Base_Url + "/api/user/certification";// 提交身份
    public static final String GET_REALNAME_PRICE = Base_Url + "/api/user/get_realname_price";// 获取实名认证金额
    public static final String GET_REALNAME_INFO = Base_Url + "/api/user/get_realname_info";// 获取实名认证信息状态
    public static final String GET_WITHDRAW_RANGE = Base_Url + "/api/user/get_withdraw_range";// 提现范围
    public static final String USER_VIDEO = Base_Url + "/api/video/user_video";// 视频列表获取
    public static final String USER_DATAVIDEO = Base_Url + "/api/video/user_data";// 用户数据获取
    public static final String TEAM_REWARD = Base_Url + "/api/user/team_reward";// 团队领取红包
    public static final String  BALANCEPAY= Base_Url + "/api/video/balancepay";// 余额查看是否购买过视频
    public static final String  COMPARE= Base_Url + "/api/common/version/compare";// 版本对比
    public static final String  GET_LIST= Base_Url + "/api/message/get_list";// 获取消息列表
    public static final String  GET_CENTER_DATA= Base_Url + "/api/user/get_center_data";// 获取我的中心
    public static final String  CLEARBANNER= Base_Url + "/api/advert/banner/clear";// banner清理
    public static final String  CLICKBANNER= Base_Url + "/api/advert/banner/click";// banner点击
    public static final String  BANNERCHECK= Base_Url + "/api/advert/banner/check";// banner检查
    public static final String  TASKGET_LIST= Base_Url + "/api/task/get_list/v2";// 任务列表
    public static final String  SYSTEM_NOTIFY= Base_Url + "/api/common/system_notify";// 通知
    public static final String  AGREEMENT = Base_Url + "/api/user/balance/agreement";//协议
    public static final String  AUTH_SMS_SEND= Base_Url + "/api/account/sms/send";// 发送短信
    public static final String  loginaccount= Base_Url + "/api/account/login";//登录

    /**
     * SHARE is not built on Base_Url. It uses its own host over plain http and ends in
     * "invitecode=", so the user's invite code is appended directly.
     */
    public static final String SHARE = "http://share.videoplayer.example/Home/Share?type=user&invitecode=";


    /**
     * The CSJ_ group and the YL group each start with an app id, followed by one slot id per ad
     * format, as named in the comment above each field.
     */
    public static final String CSJ_APPID = "CSJ_APP_ID_PLACEHOLDER";
     //应用启动开屏
    public static final String CSJ_OPEN_APP = "CSJ_OPEN_APP_ID_PLACEHOLDER";
    //信流
    public static final String  CSJ_XI_LIU= "CSJ_FEED_ID_PLACEHOLDER";
    //banner
    public static final String  CSJ_BANNER= "CSJ_BANNER_ID_PLACEHOLDER";
    //插屏
     public static final String   CSJ_CHAPING= "CSJ_INTERSTITIAL_ID_PLACEHOLDER";
    //全屏视频
    public static final String  CSJ_FULL_VIDIO= "CSJ_FULL_VIDEO_ID_PLACEHOLDER";
    //激励视频
    public static final String    CSJ_JILI_VIDIO= "CSJ_REWARD_VIDEO_ID_PLACEHOLDER";
    //绘制视频
    public static final String   CSJ_DRAW= "CSJ_DRAW_ID_PLACEHOLDER";
    //ylc
    public static final String YLAPPID = "YLH_APP_ID_PLACEHOLDER";
    //信流
    public static final String   YLXIN_XI_LIU= "YLH_FEED_ID_PLACEHOLDER";
    //banner
    public static final String  YLXIN_BANNER= "YLH_BANNER_ID_PLACEHOLDER";
    //激励视频
    public static final String   YLXIN_JILI_VIDIO= "YLH_REWARD_VIDEO_ID_PLACEHOLDER";
    //当前时间
    public static long getCurrentTime() {
        // Integer division drops the milliseconds, so 1700000000987 ms becomes 1700000000 seconds.
        return System.currentTimeMillis() / 1000;
    }
    public static int W;
    public static Map<String, String> getHeaderMap(String token, Map<String, String> map) {
        // The timestamp is taken once and used both in the signed string and in the JiRuiTimeStamp
        // header. Reading the clock twice could cross a second boundary and make the two values
        // differ.
        String timeStamp = String.valueOf(getCurrentTime());
        String sortResult = sortResult(map, timeStamp);
        Map<String, String> headers = new HashMap<>();
        headers.put("JiRuiAppId", AESUtils.appid);
        headers.put("AccessToken", token);
        // The signature is computed over the exact string sortResult returns. Any change to that
        // string's order or format changes the signature the server receives.
        headers.put("JiRuiSign", AESUtils.sha256_HMAC(sortResult,AESUtils.key));
        headers.put("JiRuiTimeStamp", timeStamp);
        return headers;
    }

    /**
     * 1.对参数进行排序
     */
    public static String sortResult(Map<String, String> paramsMap,String timeStamp) {
        // With a null or empty map the signed input is just the timestamp, for example
        // "1700000000".
        if (paramsMap == null
                || paramsMap.isEmpty()) {
            return timeStamp;  // 如果 Url 上无参数
        }
        // 获取所有参数的key
        Set<String> keySet = paramsMap.keySet();
        // 将参数key转化为 List
        List<String> paramsList = new ArrayList<String>(keySet);
        // 对List 进行排序
        Collections.sort(paramsList);
        // 创建一个 StringBuilder 拼接所有参数 ==> 形如：aa1bb1cc1
        StringBuilder paramsResult = new StringBuilder();
        // The keys were sorted in natural String order, which is case-sensitive with uppercase
        // before lowercase. This way the same parameters always give the same string, whatever
        // order the HashMap iterates in.
        for (String item : paramsList) {
            String value = paramsMap.get(item);
            // 如果参数不为 null
            if (value != null) {
                // Key and value are joined with no separator, and an entry with a null value is
                // skipped, key included. For {b:"2", a:"1", c:null} and timestamp "1700000000",
                // the result is "a1b21700000000".
                paramsResult.append(item + value);
            }
        }
        return paramsResult.toString()+timeStamp;
    }


    /**
     * Each call returns a new map holding MD5.GetMD5Code(token) under the key "token". The raw
     * token is not put in the map.
     */
    public static Map<String, String> getFidTokenMap(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", MD5.GetMD5Code(token));
        return params;
    }
}
