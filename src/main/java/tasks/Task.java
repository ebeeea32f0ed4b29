/*
 * Declares the public face of an asynchronous result. It offers state queries, result and
 * exception getters, and registration of success, failure and cancel listeners and of
 * continuations. Each registration returns a Task so calls can be chained.
 */
package tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();

    /**
     * The overloads without an Executor leave the choice of thread to the implementing class.
     */
    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation);

    public abstract Task<TResult> addOnSuccessListener(
            OnSuccessListener<? super TResult> listener);
    public abstract Task<TResult> addOnFailureListener(
            OnFailureListener listener);
    public abstract Task<TResult> addOnCanceledListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCompleteListener<TResult> listener);
    public abstract  <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation);
}
