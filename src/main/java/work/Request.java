package work;

/** Work that a caller hands in, done on a host. */
public interface Request {
    Object doOn(Host host);
}
