/*
 * Single-method callback that receives a finished result of type R.
 */
package api.result;

public interface ResultCallback<R extends Result> {

    void onResult(R result);

}
