package com.braralia.admpos.entity;

import java.util.List;

/**
 * Reply of GetHelp: the questions and answers of one help topic.
 */
public class ProblemsResponse extends ResponseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<HelpinfoBean> helpinfo;

        public List<HelpinfoBean> getHelpinfo() {
            return helpinfo;
        }

        public void setHelpinfo(List<HelpinfoBean> helpinfo) {
            this.helpinfo = helpinfo;
        }

        public static class HelpinfoBean {
            private String question;
            private String answer;

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }
        }
    }
}
