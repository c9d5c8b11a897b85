package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class of the client whose build renamed its members (ClientHelper carries it).
 */
@Retention(RetentionPolicy.CLASS)
public @interface Obfuscated {
}
