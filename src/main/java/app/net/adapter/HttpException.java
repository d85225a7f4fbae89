package app.net.adapter;

import g1.p_2;

import java.util.Objects;

/** Exception for an unexpected response. */
@Deprecated
public final class HttpException extends RuntimeException {

  /**
   * The message reads like "HTTP 404 Not Found"; a null response throws NullPointerException.
   */
  public HttpException(p_2<?> response) {
    super("HTTP " + Objects.requireNonNull(response, "response == null").a.code() + " " + response.a.message());
    response.a.code();
    response.a.message();
  }
}
