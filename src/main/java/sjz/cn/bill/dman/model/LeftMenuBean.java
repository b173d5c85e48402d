/*
 * Holds one left-menu entry: an image id, title text, a count kept as text and a numeric id, with
 * plain getters and setters and no null handling.
 */
package sjz.cn.bill.dman.model;

public class LeftMenuBean {
    private int image;//图片
    private String tvTitle;//标题
    /**
     * Stored as a String, so the count is formatted before it is set; getTvNumber returns null if
     * it was never set.
     */
    private String tvNumber;//数量

    private int id;//编号

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }

    public String getTvNumber() {
        return tvNumber;
    }

    public void setTvNumber(String tvNumber) {
        this.tvNumber = tvNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public LeftMenuBean() {

    }

    public LeftMenuBean(int image, String tvTitle, String tvNumber, int id) {
        this.image = image;
        this.tvTitle = tvTitle;
        this.tvNumber = tvNumber;
        this.id = id;
    }


}
