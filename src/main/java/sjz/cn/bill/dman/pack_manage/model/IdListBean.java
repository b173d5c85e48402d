/*
 * Collects id/type pairs, and optionally an action, then turns them into a JSONArray of one JSON
 * object per entry for sending.
 */
package sjz.cn.bill.dman.pack_manage.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.authorization.model.AuthItemBean;

public class IdListBean implements Serializable {

    public List<IdTypeBean> idList=new ArrayList<>();


    /**
     * action stays 0 unless the constructor that takes an action is used. The other constructors
     * copy labelId and labelType from a pack row or an authorization item.
     */
    public static class IdTypeBean implements Serializable {
        public int id;
        public int type;
        public int action;
        public IdTypeBean()
        {

        }

        public IdTypeBean(int id,int type)
        {
            this.id=id;
            this.type=type;
        }

        public IdTypeBean(PackItemBean bean,int mAction)
        {

            id=bean.labelId;
            type=bean.labelType;
            action=mAction;

        }
        public IdTypeBean(AuthItemBean bean)
        {
            id=bean.labelId;
            type=bean.labelType;

        }
        public IdTypeBean(PackItemBean item)
        {
            id=item.labelId;
            type=item.labelType;
        }
    }



    /**
     * Each entry goes through Gson to a string and then into a JSONObject, so all three ints
     * appear, e.g. id 5, type 1, action 0. A JSONException stops the loop and returns the entries
     * added so far.
     */
    public JSONArray getJsonArr() {

        JSONArray array = new JSONArray();

        try {
            for (IdTypeBean bean : idList)
                array.put(new JSONObject(new Gson().toJson(bean)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array;


    }

}
