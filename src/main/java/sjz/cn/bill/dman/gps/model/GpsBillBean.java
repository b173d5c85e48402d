/*
 * Serializable model of an express bill and its labels; each LabelRela picks one of two signal
 * icons from its signal strength.
 */
package sjz.cn.bill.dman.gps.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.R;

public class GpsBillBean implements Serializable{
    public int rentBoxBillId;
    public String expressCode;
    public List<LabelRela> list;

    public static class LabelRela implements Serializable{
        public int labelType;
        public String specsType;
        public String zipCode;
        public String lastZipCode;
        public int signalStrength;

        /**
         * Only strength 1 gives icon_gps_signal1; every other value, including 0, gives
         * icon_gps_signal5.
         */
        public int getSignalImage(){
            return signalStrength==1 ? R.drawable.icon_gps_signal1 : R.drawable.icon_gps_signal5;
        }
    }
}
