/*
 * Reads codewords from a BitMatrix, repairs them with Reed-Solomon over the 64-element Galois
 * field, and hands the header plus data codewords to DecodedBitStreamParser. The first 20
 * codewords (10 data, 10 error correction) are corrected as one block. The low four bits of
 * codeword 0 then choose the layout of the rest, which is corrected as two interleaved halves by
 * the one decoder held in the instance.
 */
package decoder;

import java.util.Map;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class QrCodeDecoder {

    private final ReedSolomonDecoder rsDecoder;

    public QrCodeDecoder() {
        this.rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
    }

    /**
     * Copies the chosen codewords from start onward into an int array, decodes that array in
     * place, and writes back only the corrected data codewords; error-correction codewords in
     * codewordBytes are left as read.
     */
    private void correctErrors(byte[] codewordBytes, int start, int dataCodewords,
                               int ecCodewords, int blockID) throws ChecksumException {
        int codewords = dataCodewords + ecCodewords;

        // blockID 0 corrects every codeword; blockID 1 and 2 correct the
        // even and odd positions separately
        int divisor = blockID == 0 ? 1 : 2;
        // With 124 codewords and blockID 1 or 2, this holds 62 entries: positions 0, 2, 4... or 1,
        // 3, 5..., packed together by i / 2.
        int[] codewordsInts = new int[codewords / divisor];
        for (int i = 0; i < codewords; i++) {
            if (blockID == 0 || i % 2 == blockID - 1) {
                // Masking turns the signed byte into the range 0 to 255.
                codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
            }
        }

        try {
            rsDecoder.decode(codewordsInts, ecCodewords / divisor);
        } catch (ReedSolomonException e) {
            // A block that cannot be corrected comes out as a ZXing ChecksumException.
            throw ChecksumException.getChecksumInstance();
        }

        for (int i = 0; i < dataCodewords; i++) {
            if (blockID == 0 || i % 2 == blockID - 1) {
                codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
            }
        }
    }

    public DecoderResult decode(BitMatrix bitMatrix, Map<DecodeHintType, ?> hints)
            throws ChecksumException, FormatException {

        // Read all codewords from the bit matrix
        byte[] codewordBytes = new BitMatrixParser(bitMatrix).readCodewords();

        int numTotalBytes = 10 + 10; // 10 data codewords + 10 ecc codewords

        // Correct errors in header bits
        correctErrors(codewordBytes, 0, 10, numTotalBytes - 10, 0);

        // Type 4, for example, means 84 data and 40 error-correction codewords starting at offset
        // 20, corrected as two halves of 62 with 20 check symbols each.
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
                throw FormatException.getFormatInstance();
        }

        // Copy the header and data codewords, leaving out the ecc codewords
        System.arraycopy(codewordBytes, 0, dataBytes, 0, 10);
        // Header error-correction codewords 10 to 19 are skipped, so codeword 20 lands at
        // dataBytes[10].
        System.arraycopy(codewordBytes, 20, dataBytes, 10, dataBytes.length - 10);

        return DecodedBitStreamParser.decode(dataBytes, typeInfo);
    }
}
