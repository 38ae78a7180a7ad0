/*
 * Collects the web and API addresses the app uses as compile-time string constants. Static pages
 * hang off a mobile site base, and API calls hang off one versioned API base, each formed by
 * appending a path segment to a shared prefix. Since every API constant is concatenated from API,
 * changing that one base moves all of them together.
 */
package com.selrodex.easywatch.engine.constants;

public class UrlConst {
    public static final String URL = "http://m.appsite.example/Others";
    public static final String SHARE_URL = "http://m.appsite.example";
    /**
     * Both share links end in a slash, so a suffix can be appended directly without adding a
     * separator.
     */
    public static final String SHARE_URL_TOPIC = SHARE_URL + "/question/fav/";
    public static final String SHARE_URL_HOME_PAGE = SHARE_URL + "/user/userinfo/";

    /**
     * These pages are built from URL, so they sit under its /Others path; e.g. HELP becomes URL
     * followed by "/help".
     */
    public static final String HELP = URL + "/help";
    public static final String USER_AGREEMENT = URL + "/agreement";
    public static final String ABOUT = URL + "/about";
    /**
     * This one is a full literal rather than URL plus a path, so it lives under /common instead of
     * /Others.
     */
    public static final String INSTRUCTIONS = "http://m.appsite.example/common/instructions";
    public static final String UPLOAD_TERM = URL + "/uploadtxt";

    /**
     * Base for every API constant below; the version segment /v1 is part of it, so all requests
     * share that version.
     */
    public static final String API = "http://api.appsite.example/v1";
    public static final String LOGIN = API + "/login";
    public static final String BIND_PHONE = API + "/mobile/code";
    public static final String GET_VCODE = API + "/mobile";

    /**
     * Each list tab has a pair of endpoints, one for the first load and one for loading further
     * pages; within a pair they differ only in the last segment, e.g. /lore/home and /lore/page.
     */
    public static final String HOME = API + "/home";
    public static final String SECOND_TAB_INIT = API + "/lore/home";
    public static final String SECOND_TAB_LOAD_MORE = API + "/lore/page";
    public static final String THIRD_TAB_INIT = API + "/answer/home";
    public static final String THIRD_TAB_LOAD_MORE = API + "/answer/page";

    public static final String TAG_LIST = API + "/tag";

    public static final String SEARCH = API + "/search";
    public static final String SEARCH_HOT_WORD = API + "/search/hot/word";

    public static final String SUPPORT = API + "/like";
    public static final String FOCUS = API + "/concern";
    public static final String COLLECT = API + "/collect/add";

    public static final String QUESTION_DETAIL = API + "/detail";
    public static final String OPTIMAL = API + "/problem/optimal";

    public static final String CHECK_IF_PAY = API + "/question/app/query";
    public static final String GIVE_MONEY = API + "/app/reward";
    public static final String PUBLISH_QUESTION = API + "/question/app";
    public static final String REPLY_QUESTION = API + "/reply/app";
    public static final String GET_TENCENT_AUTH = API + "/getsrcStr";
    public static final String UPLOAD_PIC = API + "/upload";

    public static final String SEND_VIDEO_COMMENT = API + "/comment";
    public static final String REPORT_VIDEO = API + "/report";
    public static final String VIDEO_COMMENT_LIST = API + "/comment/list";
    public static final String PLAY_VIDEO_CHECK_IF_PAY = API + "/pay/check/app";
    public static final String UPLOAD_PLAY_TIMES = API + "/play/add/num";

    /**
     * Per-user endpoints, all under /user/, so they share one prefix with the info refresh and
     * introduction update.
     */
    public static final String MY_QUESTION_LIST = API + "/user/ask";
    public static final String MY_ANSWER_LIST = API + "/user/replied";
    public static final String MY_WATCH_LIST = API + "/user/read";
    public static final String MY_COLLECT_LIST = API + "/user/collect";
    public static final String MY_MESSAGE_LIST = API + "/user/message";
    public static final String MY_INCOME_LIST = API + "/user/income";
    public static final String MODIFY_USER_INTRODUCTION = API + "/user/introduction";
    public static final String REFRESH_USER_INFO = API + "/user/info";

    public static final String FLOWER = API + "/flower";
    public static final String GET_TOPIC_DETAIL_LIST = API + "/detail/page";
    public static final String USERINFO_PROBLEM = API + "/userinfo/problem";

    /**
     * Another user's home page data and that user's fans and focus lists share the /userinfo
     * prefix; the fans list ends in /concerned and the focus list in /concern, differing only by
     * the trailing "ed".
     */
    public static final String OTHER_HOME_PAGE_INFO = API + "/userinfo";
    public static final String GET_FANS_LIST = API + "/userinfo/concerned";
    public static final String GET_FOCUS_LIST = API + "/userinfo/concern";

    /**
     * A format string for String.format with two arguments, in order: the path segment after
     * /apps/latest/ and the api_token query value; type is fixed to android.
     */
    public static final String FIR_UPGRADE_URL = "http://api.fir.im/apps/latest/%s?api_token=%s&type=android";
}
