/*
 * Functional interface that turns nine non-null arguments into one non-null result; apply may
 * throw checked exceptions.
 */
package app.ui;

public interface NineArgFunction<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> {
    @RxNonNull
    R apply(@RxNonNull T1 arg1, @RxNonNull T2 arg2, @RxNonNull T3 arg3,@RxNonNull T4 arg4,@RxNonNull T5 arg5,@RxNonNull T6 arg6,@RxNonNull T7 arg7,
            @RxNonNull T8 arg8,@RxNonNull T9 arg9) throws Exception;
}
