/*
 * Holds the label-type counts and the selected filter conditions for a code-count screen, and
 * turns that selection into a JSON array. setData rebuilds the box and lock spec lists and the
 * single-entry types from a fresh list, carrying over whatever was selected before so choices
 * survive a refresh. setMlistSelected replaces the selection from list indices and flags, reset
 * clears it, and getJson serializes it. mlistSelected is handed out by reference and edited by
 * position from outside, so its order must stay the order the tags were built from.
 */
package sjz.cn.bill.dman.ui.boxcountview;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.authorization.model.IdAndTypeBean;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;

public class CodeCountBean implements Serializable {
    int boxCount = 0;
    int lockCount = 0;
    String keyFilter = "";
    /**
     * Current selection in display order: box entries, then lock entries, then single-type
     * entries. setData reads it before rebuilding, so it is the memory of past choices.
     */
    List<LabelTypeBean> mlistSelected = new ArrayList<>();
    /**
     * Box specs (labelType 1), with the "all" entry at index 0 once setData has run; indices
     * passed to setMlistSelected refer to this order.
     */
    List<LabelTypeBean> mListBox = new ArrayList<>();
    /**
     * Same layout for lock specs (labelType 2).
     */
    List<LabelTypeBean> mListLock = new ArrayList<>();
    /**
     * Single-entry types: setData only overwrites their count and flag, so these same objects stay
     * in mlistSelected across refreshes.
     */
    LabelTypeBean mPack = new LabelTypeBean(0, "包", 0);
    LabelTypeBean mSignLock = new LabelTypeBean(4, "签收锁", 0);
    LabelTypeBean mIot = new LabelTypeBean(5, "物联码", 0);
    LabelTypeBean mToken = new LabelTypeBean(100, "快令", 0);
    LabelTypeBean mAirbag = new LabelTypeBean(101, "快递气囊", 0);
    LabelTypeBean mGps = new LabelTypeBean(12, "监控模块", 0);
    /**
     * Created lazily on the first getJson call.
     */
    Gson gson;

    public List<LabelTypeBean> getMlistSelected() {
        return mlistSelected;
    }

    public List<LabelTypeBean> getmListBox() {
        return mListBox;
    }

    public List<LabelTypeBean> getmListLock() {
        return mListLock;
    }

    public String getFilterStr() {
        return keyFilter;
    }

    public void setFilterStr(String key) {
        keyFilter = key;
    }

    /**
     * Every count is zeroed before tallying, so a type absent from the new list shows 0. Items are
     * routed by labelType and items of any other type are dropped. For a single-entry type, a
     * later item overwrites an earlier one's count.
     */
    public void setData(List<LabelTypeBean> list) {
        mListBox.clear();
        mListLock.clear();
        mPack.specsCount = 0;
        boxCount = 0;
        lockCount = 0;
        mSignLock.specsCount = 0;
        mIot.specsCount = 0;
        mToken.specsCount = 0;
        mAirbag.specsCount = 0;
        mGps.specsCount = 0;
        if (list != null && list.size() > 0) {
            for (LabelTypeBean data : list) {
                if (data.labelType == 4) {
                    mSignLock.specsCount = data.specsCount;
                    // isSpecsSelected reads the old mlistSelected, which is cleared only further
                    // down; clearing it first would lose every previous choice.
                    mSignLock.isSelect = this.isSpecsSelected(data);
                } else if (data.labelType == 1) {
                    data.isSelect = this.isSpecsSelected(data);
                    mListBox.add(data);
                    // Box specs are summed for the "all" entry; for example, specs with counts 3
                    // and 5 give boxCount 8.
                    boxCount += data.specsCount;
                } else if (data.labelType == 2) {
                    data.isSelect = this.isSpecsSelected(data);
                    mListLock.add(data);
                    lockCount += data.specsCount;
                } else if (data.labelType == 0) {
                    mPack.specsCount = data.specsCount;
                    mPack.isSelect = this.isSpecsSelected(data);
                } else if (data.labelType == 5) {
                    mIot.specsCount = data.specsCount;
                    mIot.isSelect = this.isSpecsSelected(data);
                } else if (data.labelType == 100) {
                    mToken.specsCount = data.specsCount;
                    mToken.isSelect = this.isSpecsSelected(data);
                } else if (data.labelType == 101) {
                    mAirbag.specsCount = data.specsCount;
                    mAirbag.isSelect = this.isSpecsSelected(data);
                } else if (data.labelType == 12) {
                    mGps.specsCount = data.specsCount;
                    mGps.isSelect = this.isSpecsSelected(data);
                }
            }
        }
        // specsId 8888 marks the "all" entry at the head of each list
        LabelTypeBean box0 = new LabelTypeBean(1, "全部", boxCount, 8888);
        // Restores the "all" choice by matching labelType 1 and specsId 8888 in the old selection.
        box0.isSelect = this.isSpecsSelected(box0);
        mListBox.add(0, box0);

        LabelTypeBean lock0 = new LabelTypeBean(2, "全部", lockCount, 8888);
        lock0.isSelect = this.isSpecsSelected(lock0);
        mListLock.add(0, lock0);

        // Rebuilds the selection in a fixed order: boxes, locks, sign lock, pack, IoT, token,
        // airbag, gps.
        mlistSelected.clear();
        for (LabelTypeBean temp : mListBox) {
            if (temp.isSelect) {
                mlistSelected.add(temp);
                // "all" sits at index 0, so when it is selected it is added alone and the loop
                // stops; no individual box spec is added alongside it.
                if (temp.specsId == 8888) {
                    break;
                }
            }
        }
        for (LabelTypeBean temp : mListLock) {
            if (temp.isSelect) {
                mlistSelected.add(temp);
                if (temp.specsId == 8888) {
                    break;
                }
            }
        }
        if (mSignLock.isSelect) {
            mlistSelected.add(mSignLock);
        }
        if (mPack.isSelect) {
            mlistSelected.add(mPack);
        }
        if (mIot.isSelect) {
            mlistSelected.add(mIot);
        }
        if (mToken.isSelect) {
            mlistSelected.add(mToken);
        }
        if (mAirbag.isSelect) {
            mlistSelected.add(mAirbag);
        }
        if (mGps.isSelect) {
            mlistSelected.add(mGps);
        }

    }

    /**
     * For the single-entry types 0, 4, 5, 100, 101 and 12, matching labelType alone is enough,
     * while box and lock entries (types 1 and 2) must also share specsId. Returns false when
     * nothing was selected, as on the first setData.
     */
    private boolean isSpecsSelected(LabelTypeBean item) {
        for (LabelTypeBean temp : mlistSelected) {
            if (temp.labelType == item.labelType && (temp.labelType == 0 || temp.labelType == 4 || temp.labelType == 5 || temp.labelType == 100 || temp.labelType == 101|| temp.labelType == 12|| temp.specsId == item.specsId))
                return true;
        }
        return false;
    }

    /**
     * Clears the selection and every flag but keeps counts and lists, so the current data can be
     * selected again without another setData.
     */
    public void reset() {
        mlistSelected.clear();
        for (LabelTypeBean temp : mListBox) {
            temp.isSelect = false;
        }
        for (LabelTypeBean temp : mListLock) {
            temp.isSelect = false;
        }
        mIot.isSelect = false;
        mPack.isSelect = false;
        mSignLock.isSelect = false;
        mToken.isSelect = false;
        mAirbag.isSelect = false;
        mGps.isSelect = false;
    }

    /**
     * Indices address mListBox and mListLock, so setData must have run and each index must be in
     * range, or get throws. Reaching index 0 adds only the "all" entry and stops that loop, so
     * indices after it in the set's iteration order are not added. Only the six single-entry types
     * have their isSelect flags set here.
     */
    public void setMlistSelected(Set<Integer> selectedBox, Set<Integer> selectedLock,
                                 boolean isPack, boolean isSign, boolean isIot, boolean isToken,
                                 boolean isAirbag, boolean isGps) {
        mlistSelected.clear();
        for (Integer index : selectedBox) {
            if (index == 0) {
                mlistSelected.add(mListBox.get(0));
                break;
            } else {
                mlistSelected.add(mListBox.get(index));
            }


        }
        for (Integer index : selectedLock) {
            if (index == 0) {
                mlistSelected.add(mListLock.get(0));
                break;
            } else {
                mlistSelected.add(mListLock.get(index));
            }
        }
        if (isPack) {
            mlistSelected.add(mPack);
        }
        if (isSign) {
            mlistSelected.add(mSignLock);
        }
        if (isToken) {
            mlistSelected.add(mToken);
        }
        if (isAirbag) {
            mlistSelected.add(mAirbag);
        }
        if (isGps)
            mlistSelected.add(mGps);
        mPack.isSelect = isPack;
        mSignLock.isSelect = isSign;
        mIot.isSelect = isIot;
        mToken.isSelect = isToken;
        mAirbag.isSelect = isAirbag;
        mGps.isSelect = isGps;
        // IoT is appended last here, after gps, whereas setData places it after pack; tag order
        // follows whichever method filled the list.
        if (isIot) {
            mlistSelected.add(mIot);
        }
    }

    public boolean isPackSelected() {
        return mPack.isSelect;
    }

    public boolean isSignLockSelected() {
        return mSignLock.isSelect;
    }

    public boolean isTokenSelected() {
        return mToken.isSelect;
    }

    public boolean isAirbagSelected() {
        return mAirbag.isSelect;
    }

    public boolean isGpsSelected() {
        return mGps.isSelect;
    }

    public boolean isIotSelected() {
        return mIot.isSelect;
    }

    public int getIotCount() {
        return mIot.specsCount;
    }

    public int getSignCount() {
        return mSignLock.specsCount;
    }

    public int getTokenCount() {
        return mToken.specsCount;
    }

    public int getAirbagCount() {
        return mAirbag.specsCount;
    }

    public int getGpsCount() {
        return mGps.specsCount;
    }

    public int getPackCount() {
        return mPack.specsCount;
    }

    public void setIotSelected(boolean isIot) {
        mIot.isSelect = isIot;
    }

    public void setSignLockSelected(boolean isSign) {
        mSignLock.isSelect = isSign;
    }


    /**
     * Each selected entry becomes one object built from its labelType and specsId through
     * IdAndTypeBean, which Gson serializes and JSONObject parses back. The field names therefore
     * come from IdAndTypeBean. An empty selection yields an empty array.
     */
    public JSONArray getJson() {
        JSONArray jsonArray = new JSONArray();
        if (gson == null) {
            gson = new Gson();
        }
        try {
            for (LabelTypeBean temp : mlistSelected) {
                jsonArray.put(new JSONObject(gson.toJson(new IdAndTypeBean(temp.labelType, temp.specsId))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }


}
