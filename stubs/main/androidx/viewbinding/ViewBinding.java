// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding is not served by the
// registry here): the one method that the generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
