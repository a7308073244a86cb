/*
 * Holds one social-feed post as a Serializable bean: author, text, images, videos, like and reply
 * counts, location and live-room data. Fields are public, and most also have plain getters and
 * setters, so callers may use either. Only getNickname and getAddress change what they return: an
 * empty nickname becomes "" and an empty address becomes ApiPrefs.getShopUrl(). Several counters
 * and flags come in overlapping pairs, and the bean never keeps them in step.
 */
package common.app.my.beans;

import app.core.util.ApiPrefs;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the nested video, like-user and reply lists and share_info, so it
 * fails if any of them holds a non-serializable object.
 */
public class FriendCircleBean implements Serializable {

    public int id;
    public int user_id;
    public String topic_id;
    public String content;
    public List<String> imgs;
    public List<FriendCircleVideoBean> videos;
    /**
     * Independent of zan_num; setting one does not update the other.
     */
    public int thumbs_up_number;
    /**
     * Integer like flag with default 0, kept separate from the string field is_thumbs_up.
     */
    public int is_zan = 0;
    public String w_time;
    public String time;
    /**
     * Kept separate from comment_num and from the size of the reply list.
     */
    public int reply_number;
    public int zan_num;
    public int comment_num;
    public String status;
    public String nickname;
    public String username;
    public String avatar;
    public String logo;
    public String is_owner;
    public String is_thumbs_up;
    public String is_follow;
    public String is_share;
    public String title = "";
    /**
     * Client-side expanded state; it starts false and is read through isopen().
     */
    public boolean isopen = false;//是否展开
    /**
     * Starts true; in this bean only isIsto and setIsto read or change it.
     */
    public boolean isto = true;
    /**
     * Stored as text, so callers must parse it before doing size arithmetic; the same holds for
     * height and the video sizes.
     */
    public String width;
    public String height;

    /**
     * The video sizes have getters but no setters, so only direct field writes or deserialization
     * fill them.
     */
    public String video_width;
    public String video_height;

    /**
     * Defaults to "" rather than null, like remark and title.
     */
    public String beizhu = "";//留言备注
    public String remark = "";
    public String uid;
    public List<FriendCircleZanBean> thumbs_up_users;
    public List<FriendCircleChatBean> reply;

    public String address;//地址
    public String address_img;//地址图片
    public String position;

    /**
     * Typed as Object, so callers cast it to whatever shape it actually holds; it must be
     * Serializable for the bean to serialize.
     */
    public Object share_info;
    public int room_broadcasting;
    public String room_id;

    public boolean isIsto() {
        return isto;
    }

    public void setIsto(boolean isto) {
        this.isto = isto;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getVideo_width() {
        return video_width;
    }

    public String getVideo_height() {
        return video_height;
    }

    public boolean isopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    /**
     * Returns the int flag, not the string field is_thumbs_up.
     */
    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public List<FriendCircleChatBean> getReply() {
        return reply;
    }

    public void setReply(List<FriendCircleChatBean> reply) {
        this.reply = reply;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNickname() {
        // Both null and "" come back as "", so callers can display or concatenate the result
        // without a null check.
        if (TextUtils.isEmpty(nickname)) {
            return "";
        } else {
            return nickname;
        }

    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddress_img() {
        return address_img;
    }

    public void setAddress_img(String address_img) {
        this.address_img = address_img;
    }

    public String getAddress() {
        // A null or empty address is replaced by ApiPrefs.getShopUrl(), so callers using this
        // getter never see the empty stored value; the field itself is left unchanged.
        if (TextUtils.isEmpty(address)) {
            return ApiPrefs.getShopUrl();
        } else {
            return address;
        }

    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgs() {
        // Returns the stored list itself, so changes the caller makes show up in this bean; it is
        // null when never set.
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<FriendCircleVideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<FriendCircleVideoBean> videos) {
        this.videos = videos;
    }

    public int getThumbs_up_number() {
        return thumbs_up_number;
    }

    public void setThumbs_up_number(int thumbs_up_number) {
        this.thumbs_up_number = thumbs_up_number;
    }

    public String getW_time() {
        return w_time;
    }

    public void setW_time(String w_time) {
        this.w_time = w_time;
    }

    public int getReply_number() {
        return reply_number;
    }

    public void setReply_number(int reply_number) {
        this.reply_number = reply_number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_owner() {
        return is_owner;
    }

    public void setIs_owner(String is_owner) {
        this.is_owner = is_owner;
    }

    public String getIs_thumbs_up() {
        return is_thumbs_up;
    }

    public void setIs_thumbs_up(String is_thumbs_up) {
        this.is_thumbs_up = is_thumbs_up;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FriendCircleZanBean> getThumbs_up_users() {
        return thumbs_up_users;
    }

    public void setThumbs_up_users(List<FriendCircleZanBean> thumbs_up_users) {
        this.thumbs_up_users = thumbs_up_users;
    }

    /**
     * Returns the raw object with no conversion.
     */
    public Object getShare_info() {
        return share_info;
    }

    public void setShare_info(Object share_info) {
        this.share_info = share_info;
    }

    /**
     * Defaults to 0 when the source never sets it.
     */
    public int getRoom_broadcasting() {
        return room_broadcasting;
    }

    public void setRoom_broadcasting(int room_broadcasting) {
        this.room_broadcasting = room_broadcasting;
    }

    /**
     * Null until set.
     */
    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
