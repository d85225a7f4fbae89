/*
 * Notice record with a title, content, targeting strings and start, create and end times kept as
 * raw strings. Localized texts come in two lists of identical shape. Customize and copyText are
 * typed Object, so they hold whatever form the parser produced.
 */
package com.zalnovio.sdk.bean;

import java.util.List;

import http.ApiResponse;

public class BcNoticeBean extends ApiResponse{

    public Integer Id;
    public String Title;
    public String Content;
    public List<LanguageTextDTO> LanguageText;
    public List<ConvertLanguageTextDTO> ConvertLanguageText;
    public String ChannelId;
    public String WorldIds;
    public String ExcludeChId;
    public String Type;
    public Object Customize;
    public String CreateTime;
    public String StartTime;
    public String EndTime;
    /**
     * Boxed Integer, so it is null rather than 0 when never set.
     */
    public Integer IsTop;

    public static class LanguageTextDTO {

        public String title;
        public String text;
        public Integer type;
        public Object copyText;
    }

    public static class ConvertLanguageTextDTO {

        public String title;
        public String text;
        public Integer type;
        public Object copyText;
    }
}
