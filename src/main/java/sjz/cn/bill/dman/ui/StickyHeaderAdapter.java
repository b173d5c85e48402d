/*
 * Flattens a list of sections into one ListView sequence in which every position is either a
 * section header or a row. locate maps a flat position to a section and row by walking the
 * sections in order, and getCount, getItem, getView, the view types and isEnabled are all built on
 * it. Each call walks every section from the start, so the cost grows with the number of sections.
 */
package sjz.cn.bill.dman.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器：子类按组（section）和组内行（row）提供数据，
 * 这里把它们排成一列：每组先是组头（hasSectionHeaderView 为真时），后跟该组的各行。
 * StickyHeaderListView 用 getSection / isSectionHeader 把当前组的组头钉在列表顶部。
 */
public abstract class StickyHeaderAdapter extends BaseAdapter {
    /**
     * View type ids must stay within 0 to getViewTypeCount() minus 1; separate types keep header
     * and row views from being recycled into each other.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    public abstract int sectionCounts();

    public abstract int rowCounts(int section);

    public abstract Object getRowItem(int section, int row);

    public abstract View getRowView(int section, int row, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract boolean hasSectionHeaderView(int section);

    @Override
    public int getCount() {
        int count = 0;
        for (int s = 0; s < sectionCounts(); s++) {
            // A section contributes its rows plus one position when it has a header.
            count += (hasSectionHeaderView(s) ? 1 : 0) + rowCounts(s);
        }
        return count;
    }

    /**
     * 列表位置所在的组，位置超出时为 -1
     */
    public int getSection(int position) {
        return locate(position)[0];
    }

    /**
     * 组内的行号，组头为 -1
     */
    public int getRowInSection(int position) {
        return locate(position)[1];
    }

    public boolean isSectionHeader(int position) {
        int[] loc = locate(position);
        return loc[0] >= 0 && loc[1] == -1;
    }

    private int[] locate(int position) {
        int start = 0;
        for (int s = 0; s < sectionCounts(); s++) {
            int header = hasSectionHeaderView(s) ? 1 : 0;
            int size = header + rowCounts(s);
            // Example: section 0 has a header and 3 rows (positions 0 to 3), section 1 has no
            // header and 2 rows (4 and 5); position 5 returns {1, 5-4-0 = 1}, and position 0
            // returns {0, -1}, the header.
            if (position < start + size) {
                return new int[]{s, position - start - header};
            }
            start += size;
        }
        // Positions past the last section give {-1, -1}.
        return new int[]{-1, -1};
    }

    @Override
    public Object getItem(int position) {
        int[] loc = locate(position);
        // Headers and positions out of range have no item.
        if (loc[0] < 0 || loc[1] < 0) {
            return null;
        }
        return getRowItem(loc[0], loc[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header positions cannot be clicked or selected in the list.
        return !isSectionHeader(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] loc = locate(position);
        // Row -1 marks the header of section loc[0].
        if (loc[1] == -1) {
            return getSectionHeaderView(loc[0], convertView, parent);
        }
        return getRowView(loc[0], loc[1], convertView, parent);
    }
}
