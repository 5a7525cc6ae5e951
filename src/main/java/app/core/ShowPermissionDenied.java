/*
 * Event carrying the PermissionItemRequest whose denial is to be shown; two events are equal only
 * when their requests are equal.
 */
package app.core;

import app.permission.PermissionItemRequest;

public final class ShowPermissionDenied extends PermissionEvent {
  public final PermissionItemRequest request;

  public ShowPermissionDenied(PermissionItemRequest request) {
    super();
    this.request = request;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof ShowPermissionDenied)) {
      return false;
    }

    ShowPermissionDenied other = (ShowPermissionDenied) obj;
    // areEqual tolerates a null request on either side, while hashCode uses the request's own hash
    // directly.
    return kotlin.jvm.internal.Intrinsics.areEqual(this.request, other.request);
  }

  @Override
  public int hashCode() {
    return this.request.hashCode();
  }

  @Override
  public String toString() {
    return "ShowPermissionDenied(request=" + this.request + ")";
  }
}
