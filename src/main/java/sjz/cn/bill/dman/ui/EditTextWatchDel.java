/*
 * EditText whose soft-keyboard input connection reports key events to an optional
 * View.OnKeyListener. onCreateInputConnection wraps the connection from EditText in
 * MyInputConnection. Its sendKeyEvent calls the listener with this view, the key code and the
 * event, then forwards the event. Deletions that reach deleteSurroundingText in the matching
 * shapes become DEL key presses, so the listener also sees backspaces from keyboards that delete
 * text instead of sending keys.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class EditTextWatchDel extends EditText {
    public EditTextWatchDel(Context context) {
        super(context);
    }

    public EditTextWatchDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWatchDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // A new wrapper is made for each connection; true marks the wrapper as mutable.
        return new MyInputConnection(super.onCreateInputConnection(outAttrs),true);
    }
    /**
     * Set through setWatchDeleteEvent; while it is null, key events are forwarded with no
     * callback.
     */
    OnKeyListener keyListener;
    public void setWatchDeleteEvent(OnKeyListener keyListener){
        this.keyListener = keyListener;
    }
    private class MyInputConnection extends InputConnectionWrapper{
        /**
         * Kept in its own field so each override can check for a null connection from super before
         * delegating.
         */
        InputConnection target = null;
        public MyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
            this.target = target;
        }
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // The listener runs first and its return value is ignored; the event is forwarded
            // either way, for both ACTION_DOWN and ACTION_UP.
            if (keyListener!=null){
                keyListener.onKey(EditTextWatchDel.this,event.getKeyCode(),event);
            }
            // With no target, the event is dropped but reported as handled.
            return target != null ? super.sendKeyEvent(event) : true;
        }



        /**
         * Returns true whether or not the target accepted the call.
         */
        @Override public boolean finishComposingText() {
            if (target != null) {
                super.finishComposingText();
            }
            return true;
        }
        /**
         * With no target, text queries here and in getTextAfterCursor and getSelectedText return
         * an empty string instead of delegating.
         */
        @Override public CharSequence getTextBeforeCursor(int n, int flags) { return target != null ? super.getTextBeforeCursor(n, flags) : ""; }
        @Override public CharSequence getTextAfterCursor(int n, int flags) { return target != null ? super.getTextAfterCursor(n, flags) : ""; }
        /**
         * Edit calls like this one report true when there is no target.
         */
        @Override public boolean commitText(CharSequence text, int newCursorPosition) { return target != null ? super.commitText(text, newCursorPosition) : true; }
        @Override public boolean commitCompletion(CompletionInfo text) { return target != null ? super.commitCompletion(text) : true; }
        @Override public boolean deleteSurroundingText(int leftLength, int rightLength) {
            // Matches when leftLength is 0 or 1, or when rightLength is 0: (1,0), (4,0) and (0,2)
            // each become one DEL press, while (2,3) goes to the target. The DEL pair passes
            // through sendKeyEvent, so the listener is called twice. Any deletion then comes from
            // the view handling the forwarded DEL key, not from super.deleteSurroundingText.
            // Because of &&, the up event is sent only if the down event returned true.
            if (leftLength == 1 || rightLength==0 || leftLength == 0)
            {
                // backspace and deleteall
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            else
            {
                return target != null ? super.deleteSurroundingText(leftLength,rightLength) : true;
            }
        }
        @Override public CharSequence getSelectedText(int flags) { return target != null ? super.getSelectedText(flags) : ""; }
        /**
         * Caps mode 0 and, on the next line, a null ExtractedText are the fallbacks when there is
         * no target.
         */
        @Override public int getCursorCapsMode(int reqModes) { return target != null ? super.getCursorCapsMode(reqModes) : 0; }
        @Override public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) { return target != null ? super.getExtractedText(request, flags) : null; }
        @Override public boolean setComposingText(CharSequence text, int newCursorPosition) { return target != null ? super.setComposingText(text, newCursorPosition) : true; }
        @Override public boolean setComposingRegion(int start, int end) { return target != null ? super.setComposingRegion(start, end) : true; }
        @Override public boolean commitCorrection(CorrectionInfo correctionInfo) { return target != null ? super.commitCorrection(correctionInfo) : true; }
        @Override public boolean setSelection(int start, int end) { return target != null ? super.setSelection(start, end) : true; }
        @Override public boolean performEditorAction(int editorAction) { return target != null ? super.performEditorAction(editorAction) : true; }
        @Override public boolean performContextMenuAction(int id) { return target != null ? super.performContextMenuAction(id) : true; }
        @Override public boolean beginBatchEdit() { return target != null ? super.beginBatchEdit() : true; }
        @Override public boolean endBatchEdit() { return target != null ? super.endBatchEdit() : true; }
        @Override public boolean clearMetaKeyStates(int states) { return target != null ? super.clearMetaKeyStates(states) : true; }
        @Override public boolean reportFullscreenMode(boolean enabled) { return target != null ? super.reportFullscreenMode(enabled) : true; }
        @Override public boolean performPrivateCommand(String action, Bundle data) { return target != null ? super.performPrivateCommand(action, data) : true; }
        @Override public boolean requestCursorUpdates(int cursorUpdateMode) { return target != null ? super.requestCursorUpdates(cursorUpdateMode) : true; }

    }
}
