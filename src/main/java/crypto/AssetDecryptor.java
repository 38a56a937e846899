/*
 * One shared instance holds the key, the IV string and the Context that init stores; decrypt reads
 * none of them and throws on every call, so any caller must be ready for that IOException.
 */
package crypto;

import android.content.Context;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Holds the key that FullImage hands in for its encrypted year pages. The pages are resources that
 * the app hides from a reader, so by the project's rule no working decoder is written here:
 * decrypt always fails, and FullImage's own catch handles it.
 */
public class AssetDecryptor {

	/**
	 * Created when the class loads, so getInstance never returns null and every caller shares the
	 * one stored key.
	 */
	private static final AssetDecryptor instance = new AssetDecryptor();

	/**
	 * FullImageTest reads key and iv by field name through reflection, so renaming either field
	 * breaks that test.
	 */
	private String key;
	private String iv;
	private Context context;

	public static AssetDecryptor getInstance() {
		return instance;
	}

	public void init(String key, String iv, Context context) throws NoSuchAlgorithmException {
		this.key = key;
		this.iv = iv;
		this.context = context;
	}

	/**
	 * Would write the plain page into the app's imageDir and return that folder's path.
	 */
	public String decrypt(String encryptedName, String plainName) throws NoSuchAlgorithmException,
			InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException,
			BadPaddingException, InvalidKeySpecException, IllegalBlockSizeException, IOException {
		throw new IOException(encryptedName + " not decrypted: the year pages are hidden resources"
				+ " and no decoder is written for them");
	}
}
