package com.cyroza.pop.bean.message;

import com.cyroza.pop.popcomlib.base.IMouldType;
import com.cyroza.pop.popcomlib.base.MouldList;
import java.io.Serializable;
import java.util.List;

public class MsgMailInfo implements Serializable {
    public ResultBean result;
    public DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class ResultBean implements Serializable {
        public int code;
        public String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public static class DataBean implements Serializable {
        public int totalPage;
        public MouldList<MailBean> mail;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public MouldList<MailBean> getMail() {
            return mail;
        }

        public void setMail(MouldList<MailBean> mail) {
            this.mail = mail;
        }

        public static class MailBean implements Serializable, IMouldType {
            public String messageId;
            public String title;
            public String content;
            public String sendTime;
            public boolean hasRead;

            public String getMessageId() {
                return messageId;
            }

            public void setMessageId(String messageId) {
                this.messageId = messageId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public boolean isHasRead() {
                return hasRead;
            }

            public void setHasRead(boolean hasRead) {
                this.hasRead = hasRead;
            }
        }
    }
}
