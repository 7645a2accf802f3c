/*
 * Supplies the expansion-file DownloaderService with its public key, salt bytes and alarm receiver
 * class name through overridden getters; the key is rebuilt from encStr on every call.
 */
package net.fensaza.payback2;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class ExpansionDownloaderService extends DownloaderService {

	/**
	 * getSALT hands back this same array instance, so every caller shares it.
	 */
	public static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	String encStr = "yvwqy<s\"v=BIAED#uUn\"\"3(*&'6+*;#-:7824Y>76G<9hRDf3ksIk[xFRqW9>_QoZ|b_Ga-''kJ.[`ns\"TV9vQk<Pt!^\";~25ws&cBEE7MJD{}fl8!r3Hru'7Sy_9VC\"0@Ii'*=)W)h`]sO@x7jzSrk9MI^|xxX&fcWE__),#LjlI1Pg_kvY7-j){4;<Eb]:bb73*jljA#I=2SH4Aj-sZM)P[IcS,=Y2h9[|8hCH>#?t]]Tnvx[Mz5ppPk;~<SZU)F@g}%cZ,.~3)_4*kTXc}Oki7w-#x8o0'!Ka\"uew#*lJ6?C9Kypt[Z1@:;MEM@}6:cG,)<@?[SBOKKA6IRj4yh^uAY;X$%cYeJVe.M1i{`)OerWwvQToZ[[vZw@r]$<IKI{wu'wy";

	// Decodes encStr by shifting each printable character back by (44 + index), wrapping within the 95 printable ASCII characters.
	@Override
	public String getPublicKey() {
		String conv = "";
		for (int i = 0; i < encStr.length(); i++) {
			char c = encStr.charAt(i);
			int code = (int) c;
			code -= (int) ' ';
			code -= (44 + i);
			// Java's % keeps the dividend's sign, so the offset can stay negative; for example,
			// offset 0 at index 0 gives -44, and adding 95 turns it into 51.
			code %= 95;
			if (code < 0) {
				code += 95;
			}
			code += (int) ' ';
			conv += (char) code;
		}
		return conv;
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

	@Override
	public String getAlarmReceiverClassName() {
		// The class literal yields the receiver's fully qualified name, which follows any rename
		// or move.
		return ExpansionAlarmReceiver.class.getName();
	}
}
