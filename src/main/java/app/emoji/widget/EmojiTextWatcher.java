/*
 * Runs EmojiCompat over text as it is typed into an EditText. When EmojiCompat reports load state
 * 1, onTextChanged processes just the inserted range. For states 0 and 3 it registers a lazily
 * created init callback that later reprocesses the whole text through refreshEmojiSpans.
 * setEnabled unregisters any pending callback on each change and refreshes at once when turned
 * back on.
 */
package app.emoji.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiTextWatcher implements TextWatcher {
  private int maxEmojiCount;
  private final EditText editText;
  private int emojiCountStart;

  private EmojiCompat.InitCallback initCallback;
  private final boolean isEnabledOption;
  private boolean enabled;


  private static class EditTextInitCallback extends EmojiCompat.InitCallback {
    /**
     * Weak, so a pending registration with EmojiCompat does not keep the view alive; a cleared
     * reference reaches refreshEmojiSpans as null and is ignored.
     */
    private final Reference<EditText> editRef;

    EditTextInitCallback(EditText editText) {
      this.editRef = new WeakReference(editText);
    }

    @Override
    public void onInitialized() {
      super.onInitialized();
      // Passes 1, the only load state for which refreshEmojiSpans acts.
      EmojiTextWatcher.refreshEmojiSpans(this.editRef.get(), 1);
    }
  }

  /**
   * Created once and reused, so the instance that is registered is the same one that is later
   * unregistered.
   */
  private EmojiCompat.InitCallback getInitCallback() {
    if(this.initCallback == null) {
      this.initCallback = new EmojiTextWatcher.EditTextInitCallback(this.editText);
    }

    return this.initCallback;
  }



  static void refreshEmojiSpans(EditText editText, int loadState) {
    if(loadState == 1 && editText != null && editText.isAttachedToWindow()) {
      Editable editable = editText.getEditableText();
      // The selection is captured before processing and handed to updateSelection afterwards, so
      // the cursor stays where it was.
      int selectionStart = Selection.getSelectionStart(editable);
      int selectionEnd = Selection.getSelectionEnd(editable);
      EmojiCompat.get().process(editable);
      EmojiInputFilter.updateSelection(editable, selectionStart, selectionEnd);
    }

  }

  private boolean shouldSkipProcessing() {
    // Skips when disabled, or when the option flag is off and EmojiCompat is not configured.
    return !this.enabled
            || !this.isEnabledOption && !EmojiCompat.isConfigured();
  }

  public void afterTextChanged(Editable editable) {
  }

  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  public void setEnabled(boolean isEnabled) {
    if(this.enabled != isEnabled) {
      if(this.initCallback != null) {
        EmojiCompat.get().unregisterInitCallback(this.initCallback);
      }

      this.enabled = isEnabled;
      if(isEnabled) {
        refreshEmojiSpans(this.editText, EmojiCompat.get().getLoadState());
      }

    }
  }

  public void onTextChanged(CharSequence text, int start, int before, int count) {

    // Only insertions, or replacements with at least as many characters, are processed: typing two
    // characters at index 5 gives before 0 and count 2, and processes 5 to 7; a deletion has
    // before > count and is skipped.
    if(!this.editText.isInEditMode() && !this.shouldSkipProcessing() && before <= count && text instanceof Spannable) {
      EmojiCompat emojiCompat = EmojiCompat.get();
      int loadState = emojiCompat.getLoadState();
      if(loadState != 0) {
        if(loadState != 1) {
          if(loadState != 3) {
            return;
          }
        } else {
          Spannable spannable = (Spannable)text;
          emojiCompat.process(spannable, start, start+count, maxEmojiCount, emojiCountStart);
          return;
        }
      }

      // not loaded yet: reprocess the text once loading completes
      emojiCompat.registerInitCallback(this.getInitCallback());
    }

  }

  EmojiTextWatcher(EditText editText, boolean isEnabledOption) {
    this.maxEmojiCount = Integer.MAX_VALUE;
    this.emojiCountStart = 0;
    this.editText = editText;
    this.isEnabledOption = isEnabledOption;
    this.enabled = true;
  }
}
