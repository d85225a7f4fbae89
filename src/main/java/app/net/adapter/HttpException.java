/*
 * Runtime exception for an unsuccessful response: status 500 with message "Internal Server Error"
 * yields "HTTP 500 Internal Server Error", and a null response fails with NullPointerException.
 */
package app.net.adapter;

import retrofit2.Response;

import java.util.Objects;

/** Exception for an unexpected response. */
@Deprecated
public final class HttpException extends RuntimeException {

  public HttpException(Response<?> response) {
    super("HTTP " + Objects.requireNonNull(response, "response == null").raw().code() + " " + response.raw().message());
  }
}
