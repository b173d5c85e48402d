/*
 * Serializable result for one package and the boxes inside it. It holds the package id, return
 * code, pack code, specification type, box count, packer name, pack time and a list of per-box
 * entries. The fields are private and are reached only through plain getters and setters. Each
 * nested ListBean holds one box's zip code, last zip code, box id and code. The javadoc sample
 * shows the expected key layout.
 */
package sjz.cn.bill.dman.quality_inspector.model;

import java.io.Serializable;
import java.util.List;

public class InPackageResultBean implements Serializable {

    /**
     * packId : 425
     * list : [{"zipCode":"a12","lastZipCode":"90877S121111","boxId":261},{"zipCode":"b11","lastZipCode":"9009F121111","boxId":262}]
     * returnCode : 0
     * packCode : aaa
     * specsType : 450
     * boxCount : 2
     * packTime : 2018-12-19 13:32:54
     */

    private int packId;
    private int returnCode;
    private String packCode;
    private String specsType;
    /**
     * Stored separately from list, and nothing here keeps it equal to list.size().
     */
    private int boxCount;
    private String packerUserName;
    private String packTime;
    /**
     * Stays null until setList is called or a response fills it. getList returns this same
     * reference, so callers share and can change the stored list.
     */
    private List<ListBean> list;

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getPackCode() {
        return packCode;
    }

    public void setPackCode(String packCode) {
        this.packCode = packCode;
    }

    public String getSpecsType() {
        return specsType;
    }

    public void setSpecsType(String specsType) {
        this.specsType = specsType;
    }

    public int getBoxCount() {
        return boxCount;
    }

    public void setBoxCount(int boxCount) {
        this.boxCount = boxCount;
    }

    public String getPackerUserName() {
        return packerUserName;
    }

    public void setPackerUserName(String packerUserName) {
        this.packerUserName = packerUserName;
    }

    public String getPackTime() {
        return packTime;
    }

    public void setPackTime(String packTime) {
        this.packTime = packTime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so it can be created without an enclosing InPackageResultBean. It is also
     * Serializable, so the list can be serialized together with its parent.
     */
    public static class ListBean implements Serializable{
        /**
         * zipCode : a12
         * lastZipCode : 90877S121111
         * boxId : 261
         */
        private String code;
        /**
         * The argument order is zipCode, lastZipCode, boxId, code. The code field does not appear
         * in the javadoc sample above.
         */
        public ListBean(String zipCode, String lastZipCode, int boxId,String code){
            this.zipCode=zipCode;
            this.boxId=boxId;
            this.code=code;
            this.lastZipCode=lastZipCode;
        }
        public String getLastZipCode() {
            return lastZipCode;
        }

        public void setLastZipCode(String lastZipCode) {
            this.lastZipCode = lastZipCode;
        }
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * These fields are declared after the methods that use them; in Java, field placement does
         * not affect access.
         */
        private String zipCode;
        private String lastZipCode;
        private int boxId;

        public int getBoxId() {
            return boxId;
        }

        public void setBoxId(int boxId) {
            this.boxId = boxId;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }
    }
}
