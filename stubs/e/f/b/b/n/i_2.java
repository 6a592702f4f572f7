// Stand-in for the minified name of com.google.android.gms.tasks.Task (play-services-tasks
// 18.0.2): a Task that wraps a real one and hands each member, real-named or minified, on to it.
// Listeners under the minified names receive this wrapper, so they can call the minified members.
package e.f.b.b.n;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class i_2<T> extends Task<T> {
    public final Task<T> real;

    public i_2(Task<T> real) {
        this.real = real;
    }

    /** The task itself when it already is one of these, else a wrapper of it. */
    @SuppressWarnings("unchecked")
    public static <T> i_2<T> of(Task<T> task) {
        return task instanceof i_2 ? (i_2<T>) task : new i_2<>(task);
    }

    /** addOnCompleteListener(activity, listener) */
    public i_2<T> c(Activity activity, final d_2<T> listener) {
        real.addOnCompleteListener(activity, task -> listener.b(this));
        return this;
    }

    /** addOnFailureListener(activity, listener) */
    public i_2<T> e(Activity activity, OnFailureListener listener) {
        real.addOnFailureListener(activity, listener);
        return this;
    }

    /** addOnFailureListener(executor, listener) */
    public i_2<T> g(Executor executor, OnFailureListener listener) {
        real.addOnFailureListener(executor, listener);
        return this;
    }

    /** addOnSuccessListener(activity, listener) */
    public i_2<T> h(Activity activity, OnSuccessListener<? super T> listener) {
        real.addOnSuccessListener(activity, listener);
        return this;
    }

    /** addOnSuccessListener(executor, listener) */
    public i_2<T> j(Executor executor, OnSuccessListener<? super T> listener) {
        real.addOnSuccessListener(executor, listener);
        return this;
    }

    /** continueWith; the continuation receives this wrapper. */
    public <R> i_2<R> k(final Continuation<T, R> continuation) {
        return new i_2<>(real.continueWith(task -> continuation.then(this)));
    }

    /** getException */
    public Exception o() {
        return real.getException();
    }

    /** getResult */
    public T p() {
        return real.getResult();
    }

    /** isSuccessful */
    public boolean t() {
        return real.isSuccessful();
    }

    @Override
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        real.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        real.addOnCompleteListener(activity, listener);
        return this;
    }

    @Override
    public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        real.addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        real.addOnFailureListener(listener);
        return this;
    }

    @Override
    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        real.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        real.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        real.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        real.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        real.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public Task<T> addOnCanceledListener(OnCanceledListener listener) {
        real.addOnCanceledListener(listener);
        return this;
    }

    @Override
    public Task<T> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        real.addOnCanceledListener(activity, listener);
        return this;
    }

    @Override
    public Task<T> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        real.addOnCanceledListener(executor, listener);
        return this;
    }

    @Override
    public <R> Task<R> continueWith(Continuation<T, R> continuation) {
        return real.continueWith(continuation);
    }

    @Override
    public <R> Task<R> continueWith(Executor executor, Continuation<T, R> continuation) {
        return real.continueWith(executor, continuation);
    }

    @Override
    public <R> Task<R> continueWithTask(Continuation<T, Task<R>> continuation) {
        return real.continueWithTask(continuation);
    }

    @Override
    public <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
        return real.continueWithTask(executor, continuation);
    }

    @Override
    public Exception getException() {
        return real.getException();
    }

    @Override
    public T getResult() {
        return real.getResult();
    }

    @Override
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        return real.getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return real.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return real.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return real.isSuccessful();
    }
}
