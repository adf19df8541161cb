/*
 * Stand-in for com.enconpress.easycrypt, a certificate provider that no registry serves.
 * It holds a throwaway self-signed test CA made for this stand-in, not the maker's certificate.
 */
package com.enconpress.easycrypt;

public class FacilitateUtil {

    /**
     * Whole OpenVPN config lines: the client's CA block.
     */
    public static String getCertifatcions() {
        return "<ca>\n" +
                "-----BEGIN CERTIFICATE-----\n" +
                "MIIBhDCCASugAwIBAgIUH7g/yktvFkk7Cqy5dEsnaUuD6WkwCgYIKoZIzj0EAwIw\n" +
                "GDEWMBQGA1UEAwwNTXJDYXQgdGVzdCBDQTAeFw0yNjEyMTcwMjM3NDBaFw0zNjEy\n" +
                "MTQwMjM3NDBaMBgxFjAUBgNVBAMMDU1yQ2F0IHRlc3QgQ0EwWTATBgcqhkjOPQIB\n" +
                "BggqhkjOPQMBBwNCAAQtMmtUnR2dEOnIia9S0MdYzF9Pu7lxXnVlHpGfCaZEqk//\n" +
                "lVnbivxwbK9czXUCJ+8Z01Y3k6RbFtn7XRp2NT9qo1MwUTAdBgNVHQ4EFgQUlGvT\n" +
                "FBJ/ZGoxDCOUtS1f/LcZ/aQwHwYDVR0jBBgwFoAUlGvTFBJ/ZGoxDCOUtS1f/LcZ\n" +
                "/aQwDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNHADBEAiApuMmliI54iTdJ\n" +
                "Qv7UNvbgSGhp6MaTE97EVcZUE8W+wwIgE1WrXpOYMSQJxrfAGxqKIfcqEdQMthfa\n" +
                "aHuaiJa/ozM=\n" +
                "-----END CERTIFICATE-----\n" +
                "</ca>\n";
    }
}
