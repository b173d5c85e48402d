/*
 * Holds box stock counts from a response and decides whether today's stock calls for a warning by
 * comparing stockToday with a threshold that starts at 10.
 */
package sjz.cn.bill.dman.bill_new.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class BoxStatisticsResult extends BaseResponse {
    public int stockYesterday;
    public int stockOut;
    public int stockIn;
    public int stockToday;
    /**
     * Starts at 10 unless the setter or whatever fills the fields overwrites it.
     */
    public int minBoxCount4PreWarning = 10;

    public int getStockYesterday() {
        return stockYesterday;
    }

    public void setStockYesterday(int stockYesterday) {
        this.stockYesterday = stockYesterday;
    }

    public int getStockOut() {
        return stockOut;
    }

    public void setStockOut(int stockOut) {
        this.stockOut = stockOut;
    }

    public int getStockIn() {
        return stockIn;
    }

    public void setStockIn(int stockIn) {
        this.stockIn = stockIn;
    }

    public int getStockToday() {
        return stockToday;
    }

    public void setStockToday(int stockToday) {
        this.stockToday = stockToday;
    }

    public int getMinBoxCount4PreWarning() {
        return minBoxCount4PreWarning;
    }

    public void setMinBoxCount4PreWarning(int minBoxCount4PreWarning) {
        this.minBoxCount4PreWarning = minBoxCount4PreWarning;
    }

    /**
     * Inclusive comparison: with the default threshold, a stockToday of 10 warns and 11 does not,
     * and zero or negative stock also warns.
     */
    public boolean isNeedWarnFlag() {
        return getStockToday() <= getMinBoxCount4PreWarning();
    }
}
