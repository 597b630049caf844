/*
 * Pairs a request with a host; run() passes the host to the request and returns its result.
 */
package work;

public final class Task {
    public final Host host;
    public final Request request;

    public Task(Host host, Request request) {
        this.host = host;
        this.request = request;
    }

    public Object run() {
        return request.doOn(host);
    }
}
