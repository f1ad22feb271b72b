package com.example.feng.mybabyonline.bean;

import java.util.List;

/**
 * A post of the class (or school) news feed with its likes (points) and comments; type 1 is a
 * post of the school or a teacher. point is set on the phone: the logged-in parent liked it.
 * images: the post's photo file names, comma separated (as ADD_GRADE_GROUP's grdeImages);
 * video and videoImage: the file names of its video and of the video's cover, or empty.
 */
public class ClassNewsInfo {
    private int id;
    private int userId;
    private String userName;
    private int type;
    private String info;
    private long createTime;
    private String images;
    private String video;
    private String videoImage;
    private boolean point;
    private List<PointInfo> points;
    private List<CommentInfo> comments;

    public ClassNewsInfo() {
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getImages() {
        return images;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public boolean isPoint() {
        return point;
    }

    public void setPoint(boolean point) {
        this.point = point;
    }

    public List<PointInfo> getPoints() {
        return points;
    }

    public void setPoints(List<PointInfo> points) {
        this.points = points;
    }

    public List<CommentInfo> getComments() {
        return comments;
    }

    /**
     * A like of a post; type 1 is a parent's like.
     */
    public class PointInfo {
        private int userId;
        private String userName;
        private int type;

        public PointInfo(int userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * A comment on a post, or a reply to the comment of replyName. One made on the phone has no
     * server id yet (id -1), so it cannot be replied to.
     */
    public class CommentInfo {
        private int id;
        private int userId;
        private String userName;
        private String info;
        private String replyName;

        public CommentInfo(String userName, String info, String replyName) {
            this.id = -1;
            this.userName = userName;
            this.info = info;
            this.replyName = replyName;
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getInfo() {
            return info;
        }

        public String getReplyName() {
            return replyName;
        }
    }
}
