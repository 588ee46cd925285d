/*
 * Holds a value or a SubtitleError; of() builds a result with no error, and both fields are public
 * and mutable.
 */
package com.baidu.cyberplayer.subtitle.error;

public final class Result<T> {
    public SubtitleError error;
    public T value;

    public static <T> Result<T> of(T value) {
        return new Result<>(value, null);
    }

    public Result(T value, SubtitleError error) {
        this.value = value;
        this.error = error;
    }

    public Result() {
    }
}
