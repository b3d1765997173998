/*
 * Attaches emoji handling to an EditText. The constructor installs an EmojiTextWatcher and the
 * emoji Editable factory on the view, and the public methods wrap the view's key listener and
 * input connection. All work goes through an EditTextHelperDelegate, whose only implementation
 * here is EditTextHelperImpl.
 */
package app.emoji.widget;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import app.util.Preconditions;

public final class EmojiEditTextHelper {

  private int maxSelectionHint = Integer.MAX_VALUE;
  private int minSelectionHint = 0;

  private final EditTextHelperDelegate delegate;

  private static class EditTextHelperImpl extends EditTextHelperDelegate {
    private final EditText editText;
    private final EmojiTextWatcher watcher;
    
    /**
     * Registers the watcher and the editable factory at once, so creating two helpers for one view
     * adds two watchers.
     */
    EditTextHelperImpl(EditText textView, boolean isEnabled) {
      this.editText = textView;
      this.watcher = new EmojiTextWatcher(textView, isEnabled);
      textView.addTextChangedListener(this.watcher);
      textView.setEditableFactory(EmojiEditableFactory.getInstance());
    }

    void setEnabled(boolean enabled) {
      this.watcher.setEnabled(enabled);
    }

    /**
     * A null listener stays null; one that is already an EmojiKeyListener or a NumberKeyListener
     * is returned as it is; any other listener is wrapped once in an EmojiKeyListener.
     */
    KeyListener wrapKeyListener(KeyListener keyListener) {
      KeyListener listener;
      if(keyListener != null) {
        if(keyListener instanceof EmojiKeyListener) {
          listener = keyListener;
        } else if(keyListener instanceof NumberKeyListener) {
          listener = keyListener;
        } else {
          return new EmojiKeyListener(keyListener);
        }
      } else {
        listener = null;
      }

      return listener;
    }

    /**
     * Wraps unless the connection already is an EmojiInputConnection, so repeated calls do not
     * nest wrappers.
     */
    InputConnection createInputConnection(InputConnection baseInputConnection, EditorInfo outAttrs) {
      InputConnection connection;
      if(!(baseInputConnection instanceof EmojiInputConnection)) {
        connection = new EmojiInputConnection(this.editText, baseInputConnection, outAttrs);
      } else {
        connection = baseInputConnection;
      }

      return connection;
    }
  }

  abstract static class EditTextHelperDelegate {
    abstract KeyListener wrapKeyListener(KeyListener keyListener);

    abstract InputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo);

    abstract void setEnabled(boolean enabled);

    EditTextHelperDelegate() {
    }
  }

  public KeyListener wrapKeyListener(KeyListener keyListener) {
    return this.delegate.wrapKeyListener(keyListener);
  }

  /**
   * A null base connection returns null without reaching the delegate, so the delegate never sees
   * null.
   */
  public InputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
    InputConnection connection;
    if(inputConnection == null) {
      connection = null;
    } else {
      connection = this.delegate.createInputConnection(inputConnection, editorInfo);
    }

    return connection;
  }

  public EmojiEditTextHelper(EditText editText, boolean isEnabled) {
    Preconditions.checkNotNull(editText, "editText cannot be null");
    this.delegate = new EditTextHelperImpl(editText, isEnabled);
  }

  /**
   * Only toggles the watcher; key listener and input connection wrappers already handed out stay
   * in place.
   */
  public void setEnabled(boolean isEnabled) {
    this.delegate.setEnabled(isEnabled);
  }
}
