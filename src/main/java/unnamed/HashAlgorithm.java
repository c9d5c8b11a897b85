package unnamed;

/**
 * A proof-of-work check (ProofOfWork). Nothing calls through the type, so it declares no method.
 */
public interface HashAlgorithm {
}
