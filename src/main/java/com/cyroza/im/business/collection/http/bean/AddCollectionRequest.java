package com.cyroza.im.business.collection.http.bean;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.BaseRequest;

/**
 * What createFavorite stores. sourceType 1 is an IM message; detail.contentType is the item type of
 * ContentCollectionBean.
 */
public class AddCollectionRequest extends BaseRequest {
    public int sourceType;
    public DetailBean detail;
    public UserInfoBean userInfo;

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfoBean {
        public String id;
        public String nickname;
        public String facePicUrl;

        public void setId(String id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setFacePicUrl(String facePicUrl) {
            this.facePicUrl = facePicUrl;
        }

        /** The form field carries this bean as JSON. */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    public static class DetailBean {
        public int contentType;
        public String content;
        public String url;
        public String imageUrl;
        public String title;
        public String description;
        public String name;
        public String attachId;
        public long size;
        public long playTime;
        public int width;
        public int height;
        public double latitude;
        public double longitude;
        public ImExtraBean imExtraBean;
        public MergerBean mergerBean;

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setImExtraBean(ImExtraBean imExtraBean) {
            this.imExtraBean = imExtraBean;
        }

        public void setMergerBean(MergerBean mergerBean) {
            this.mergerBean = mergerBean;
        }

        /** The form field carries this bean as JSON. */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        /** Where the message came from, and its IM extra. */
        public static class ImExtraBean {
            public String imSourceId;
            public String extra;
            public int chatType;
            public String groupId;
            public String groupName;

            public void setImSourceId(String imSourceId) {
                this.imSourceId = imSourceId;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public void setChatType(int chatType) {
                this.chatType = chatType;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }
        }

        public static class MergerBean {
            public List<MergerConentListBean> mergerConentList;

            public void setMergerConentList(List<MergerConentListBean> mergerConentList) {
                this.mergerConentList = mergerConentList;
            }

            public static class MergerConentListBean {
                public String nickName;
                public String content;

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
