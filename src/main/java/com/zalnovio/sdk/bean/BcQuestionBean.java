/*
 * Questionnaire list response whose entries carry a URL, id, name, time window, channel, world and
 * goods strings, and count and restriction limits.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class BcQuestionBean implements Serializable {

    /**
     * code and msg are private and have no accessors here, so only the result list is reachable
     * from outside.
     */
    private int code;
    private String msg;
    public List<ResultDTO> result;

    public static class ResultDTO {

        public String roles;
        public String questionnaireUrl;
        public String questionnaireId;
        public int roleRestrict;
        public String questionnaireName;
        public long startTime;
        public String channels;
        public int roleCount;
        public long endTime;
        public String remark;
        public String extension;
        public int timeLimit;
        public String goods;
        public int wechatCount;
        public String worlds;
        public int wechatRestrict;
    }
}
