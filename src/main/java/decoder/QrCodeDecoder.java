package decoder;

import java.util.Map;

import o3.d_2;
import o3.g_2;

import w3.e_2;

public final class QrCodeDecoder {

    private final w3.c_2 rsDecoder;

    public QrCodeDecoder() {
        this.rsDecoder = new w3.c_2(w3.a_2.o);
    }

    private void correctErrors(byte[] codewordBytes, int start, int dataCodewords,
                               int ecCodewords, int blockID) throws d_2 {
        int codewords = dataCodewords + ecCodewords;

        // blockID 0 corrects every codeword; blockID 1 and 2 correct the
        // even and odd positions separately
        int divisor = blockID == 0 ? 1 : 2;
        int[] codewordsInts = new int[codewords / divisor];
        for (int i = 0; i < codewords; i++) {
            if (blockID == 0 || i % 2 == blockID - 1) {
                codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
            }
        }

        try {
            rsDecoder.a(codewordsInts, ecCodewords / divisor);
        } catch (e_2 e) {
            throw d_2.a();
        }

        for (int i = 0; i < dataCodewords; i++) {
            if (blockID == 0 || i % 2 == blockID - 1) {
                codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
            }
        }
    }

    public u3.e_2 decode(u3.b_2 bitMatrix, Map<o3.e_2, ?> hints)
            throws d_2, g_2 {

        // Read all codewords from the bit matrix
        byte[] codewordBytes = new BitMatrixParser(bitMatrix).readCodewords();

        int numTotalBytes = 10 + 10; // 10 data codewords + 10 ecc codewords

        // Correct errors in header bits
        correctErrors(codewordBytes, 0, 10, numTotalBytes - 10, 0);

        int typeInfo = codewordBytes[0] & 0x0F;
        byte[] dataBytes;

        switch (typeInfo) {
            case 0x02:
            case 0x03:
            case 0x04: {
                // 84 data codewords, 40 ecc codewords
                numTotalBytes = 84 + 40;
                // Correct errors across all data codewords
                correctErrors(codewordBytes, 20, 84, numTotalBytes - 84, 1);
                correctErrors(codewordBytes, 20, 84, numTotalBytes - 84, 2);
                dataBytes = new byte[10 + 84]; // include header
                break;
            }
            case 0x05: {
                numTotalBytes = 68 + 56;
                correctErrors(codewordBytes, 20, 68, numTotalBytes - 68, 1);
                correctErrors(codewordBytes, 20, 68, numTotalBytes - 68, 2);
                dataBytes = new byte[10 + 68];
                break;
            }
            default:
                throw g_2.a();
        }

        // Copy the header and data codewords, leaving out the ecc codewords
        System.arraycopy(codewordBytes, 0, dataBytes, 0, 10);
        System.arraycopy(codewordBytes, 20, dataBytes, 10, dataBytes.length - 10);

        return DecodedBitStreamParser.decode(dataBytes, typeInfo);
    }
}
