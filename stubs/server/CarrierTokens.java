// Stand-in for the carriers' token check (the China Mobile, China Unicom and China Telecom gateways that turn a
// one-tap login token back into the phone number), for the tokens the carrier SDK stand-ins in stubs/android issue.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Token format: {@code <carrier>.<number>.<nonce>}
 * <ul>
 *   <li>carrier: {@code CM} (China Mobile), {@code CU} (China Unicom) or {@code CT} (China Telecom);</li>
 *   <li>number: the 11-digit phone number, base64url without padding;</li>
 *   <li>nonce: 8 random lowercase hex digits, so no two tokens are alike.</li>
 * </ul>
 * The SDK hands it on as {@code token#appId} (its accessToken); anything from {@code #} on is ignored.
 */
public final class CarrierTokens {

    private CarrierTokens() {
    }

    /** The phone number the token was issued for, or null if it is not such a token. */
    public static String number(String token) {
        if (token == null) {
            return null;
        }
        int hash = token.indexOf('#');
        String[] parts = (hash < 0 ? token : token.substring(0, hash)).split("\\.", -1);
        if (parts.length != 3 || !parts[0].matches("CM|CU|CT") || !parts[2].matches("[0-9a-f]{8}")) {
            return null;
        }
        try {
            String number = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.US_ASCII);
            return number.matches("\\d{11}") ? number : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
