/*
 * Checks that BitmapUtils.drawText, when it wraps a long string at text size 35, spaces
 * consecutive line baselines at least 35 apart, by recording the y of every drawText call.
 */
package sjz.cn.bill.dman.common;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void wrappedLocationLinesDoNotOverlapAtTextSize35() {
        final List<Float> baselines = new ArrayList<>();
        // Records each baseline instead of drawing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                baselines.add(y);
            }
        };
        Paint paint = new Paint();
        paint.setTextSize(35);
        BitmapUtils.drawText(canvas, paint, "长安区建设大街1号院3栋2单元", 5, 0, 10, 100);

        // More than one baseline proves the text wrapped.
        assertTrue(baselines.toString(), baselines.size() > 1);
        for (int i = 1; i < baselines.size(); i++) {
            // For example, baselines 45 then 80 differ by 35 and pass.
            assertTrue(baselines.toString(), baselines.get(i) - baselines.get(i - 1) >= 35);
        }
    }
}
