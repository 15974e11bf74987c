// Stand-in for com.google.android.gms.tasks.OnCompleteListener (Google Play services tasks, not
// served by any registry): only the members this app calls.
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<TResult> {
    void onComplete(@NonNull Task<TResult> task);
}
