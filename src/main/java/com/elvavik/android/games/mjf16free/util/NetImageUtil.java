/*
 * Static helpers for network fetches, bitmaps and object serialization. fetchText sends a GET and
 * joins the response lines; fetchJson parses that text as JSON. postForm splits a URL at '?' and
 * sends the query part as a form POST whose reply is parsed as JSON. fetchScaledBitmap downloads
 * an image and can shrink it. The asset helpers decode bitmaps, build a character from a shared
 * body image and a chosen head, and embed an asset as a PNG data URI through Base64Codec.
 * serialize and deserialize convert objects to and from bytes with Java serialization. loadUuids
 * reads uuid strings from local save slot 3.
 */
package com.elvavik.android.games.mjf16free.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.elvavik.android.games.mjf16free.database.GameDatabase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

public final class NetImageUtil {
	public static String lastUrl = null;

	// retries once when the response cannot be parsed
	public static lib.json.JsonMap fetchJson(final String jsonRequest) throws lib.json.JsonError, IOException {
		lib.json.JsonError lastError;
		// Only a JsonError leads to a second request. An IOException from fetchText is not caught,
		// so a network failure ends the method on the first attempt, and a parse failure on the
		// second attempt is rethrown.
		for (int i = 1; i <= 2; i++) {
			try {
				return new lib.json.JsonMap(fetchText(jsonRequest));
			} catch (lib.json.JsonError h) {
				lastError = h;
				if (i == 2) {
					throw lastError;
				}
			}
		}
		return null;
	}
	
	/**
	 * urlStr must not be empty: the check on the last character calls charAt(-1) on an empty
	 * string and throws.
	 */
	public static String fetchText(String urlStr) throws IOException {
		// strip a trailing '?' or '&'
		if (urlStr.charAt(urlStr.length() - 1) == '?' || urlStr.charAt(urlStr.length() - 1) == '&') {
			urlStr = urlStr.substring(0, urlStr.length() - 1);
		}
		
		URLConnection urlConnection = new URL(urlStr).openConnection();
		// Connecting and reading each time out after 12 seconds, and a timeout surfaces as an
		// IOException from getInputStream or readLine.
		urlConnection.setConnectTimeout(12000);
		urlConnection.setReadTimeout(12000);
		
		// The reader uses the platform default charset. Line ends are dropped when lines are
		// joined, so a reply of "a", a newline and "b" becomes "ab".
		BufferedReader streamReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
		String buffer = "";
		try {
		while (true) {
			String line = streamReader.readLine();
			if (line == null) {
				break;
			}
			buffer += line;
		}
		} finally {
			streamReader.close();
		}
		return buffer;
	}


	// sends the query part of the URL as a form-encoded POST body
	public static lib.json.JsonMap postForm(String urlStr) throws lib.json.JsonError, IOException {
		char c;
		c = urlStr.charAt(urlStr.length() - 1);
		if (c == '?' || c == '&') {
			urlStr = urlStr.substring(0, urlStr.length() - 1);
		}
		// Needs exactly one '?'. For example, "x?a=1&b=2" gives the endpoint "x" and the body
		// "a=1&b=2". With no '?' or a second one, the split does not give two parts, so no request
		// is sent and null is returned.
		String[] postSubParts = urlStr.split("\\?");
		lib.json.JsonMap postResultJson = null;
		
		if (postSubParts.length == 2) {
		HttpURLConnection urlConnection = (HttpURLConnection)new URL(postSubParts[0]).openConnection();
		urlConnection.setConnectTimeout(12000);urlConnection.setReadTimeout(12000);
		
		urlConnection.setDoOutput(true);
		urlConnection.setDoInput(true);
		urlConnection.setUseCaches(false);
		urlConnection.setAllowUserInteraction(false);
		urlConnection.setRequestMethod("POST");
		urlConnection.setRequestProperty("Connection", "keep-alive");
		
		urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// The length counts default-charset bytes, the same encoding used to write the body below,
		// so the header and the body agree.
		urlConnection.setRequestProperty("Content-Length", String.valueOf(postSubParts[1].getBytes().length));

		// The body is written and the stream closed before getInputStream, which then reads the
		// server's reply.
		BufferedOutputStream postOut = new BufferedOutputStream(urlConnection.getOutputStream());
       	try {
       		postOut.write(postSubParts[1].getBytes());
       		postOut.flush();
       	} finally {
       		postOut.close();
       	}
       	lib.json.JsonMap responseBody;
		BufferedReader responseBuffer = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
		String responseBuilder = "";
		try {
			for (;;) {
				String responseRawLine = responseBuffer.readLine();
				if (responseRawLine == null) {
					break;
				}
				responseBuilder += responseRawLine;
			}
		} finally {
			responseBuffer.close();
		}
		// A reply that is not valid JSON raises JsonError to the caller; unlike fetchJson, there
		// is no second attempt here.
		responseBody = new lib.json.JsonMap(responseBuilder);
		postResultJson = responseBody;
		}
		
		return postResultJson;
	}
	
	public static String md5Hex (String message) throws UnsupportedEncodingException {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Signum 1 keeps the number positive. toString(16) omits leading zeros, so a digest
			// whose first byte is 0x0a gives 31 hex digits instead of 32.
			return new BigInteger(1, md.digest(message.getBytes("UTF-8"))).toString(16);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public static Bitmap fetchScaledBitmap(String urlStr, int sizeX, int sizeY) throws IOException {
		if (urlStr.charAt(urlStr.length() - 1) == '?' || urlStr.charAt(urlStr.length() - 1) == '&') {
			urlStr = urlStr.substring(0, urlStr.length() - 1);
		}
		
		URLConnection urlConnection = new URL(urlStr).openConnection();
		urlConnection.setConnectTimeout(12000);urlConnection.setReadTimeout(12000);
		Bitmap bitmap = null;
		InputStream imageIn = urlConnection.getInputStream();
		try {
			for (int attempt=1; attempt<=2; attempt++) {
				bitmap =  BitmapFactory.decodeStream(new BufferedInputStream(imageIn));
				if (bitmap != null) {
					break;
				}
			}
		} finally {
			imageIn.close();
		}
		
		// shrink so that the longer side fits the larger requested size
		if (sizeX!=-1 && sizeY!=-1 && bitmap != null) {
			// Scales the longer side to the larger requested size. For example, a request of 100
			// by 60 on a 400x200 image gives a width of 100 and a height of 100/400*200 = 50.
			int maxScaleTarget = Math.max(sizeX,sizeY);
			int scaleWidthTarget;
			int scaleHeightTarget;
			if (bitmap.getWidth() > bitmap.getHeight()) {
				scaleWidthTarget = maxScaleTarget;
				scaleHeightTarget = ((int)(((float)scaleWidthTarget) / bitmap.getWidth() * bitmap.getHeight()));
			} else {
				scaleHeightTarget = maxScaleTarget;
				scaleWidthTarget = ((int)(((float)scaleHeightTarget) / bitmap.getHeight() * bitmap.getWidth()));
			}
			// Only shrinks. An 80x40 image with a target width of 100 is returned as it is.
			// Passing -1 for either size skips scaling altogether.
			if (scaleWidthTarget < bitmap.getWidth()) {
				bitmap = Bitmap.createScaledBitmap(bitmap, scaleWidthTarget, scaleHeightTarget, true);
			}
		}
		
		return bitmap;
	}
	
	// builds an HTML img tag with the asset embedded as a base64 data URI
	public static String buildImageTag(final Context applicationContext, String assetPath, int targetX, int targetY) {
		// The asset must exist: loadAssetBitmap returns null on an IOException, and compress would
		// then fail.
		Bitmap image = NetImageUtil.loadAssetBitmap(applicationContext, assetPath);
       	ByteArrayOutputStream _out = new ByteArrayOutputStream();
       	
       	// PNG is lossless, so the quality value of 100 has no effect on the bytes.
       	image.compress(Bitmap.CompressFormat.PNG, 100, _out);
       	
		StringBuilder dataURIOfImage = new StringBuilder("");
		
		dataURIOfImage.append("<img src=\"data:image/png;base64,");
		dataURIOfImage.append(Base64Codec.encode(_out.toByteArray()));
		dataURIOfImage.append("\" ");
		
		// A size of zero or less leaves that dimension out. For example, 32 and 0 give
		// style='width:32px;', and two non-positive sizes add no style attribute.
		if (targetX > 0 || targetY > 0) {
			dataURIOfImage.append("style='");
			if (targetX > 0) {
				dataURIOfImage.append("width:" + targetX + "px;");
			}
			
			if (targetY > 0) {
				dataURIOfImage.append("height:" + targetY + "px;");
			}
			
			dataURIOfImage.append("'");
		}
		
		dataURIOfImage.append(" />");

       	try {
			_out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Recycled here because the bitmap was decoded only for this call and nothing else holds
		// it.
		image.recycle();
		
		return dataURIOfImage.toString();
	}

	
	public static Bitmap scaleBitmap(Bitmap source, int targetWidth) {
		// The height follows the source's aspect ratio. A 200x100 source with targetWidth 50 gives
		// 50x25, and a larger targetWidth enlarges the image.
		return Bitmap.createScaledBitmap(source, targetWidth, (int)(((float)targetWidth / source.getWidth()) * source.getHeight()), true);
	}

	public static Object deserialize(byte[] byteArray) {
		ByteArrayInputStream b = new ByteArrayInputStream(byteArray);
		ObjectInputStream o = null;
		Object target = null;
		// Any failure, such as corrupt bytes or an unknown class, is printed and null is returned.
		// A stored null also comes back as null.
		try {
			o = new ObjectInputStream(b);
			target = o.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// o stays null if the stream header can't be read, and the exception that close then
			// throws is dropped by the empty catch.
			try {
				o.close();
			} catch (Exception e) {
			}
			try {
				b.close();
			} catch (Exception e) {
			}
		}
		return target;
	}
	
	public static Bitmap loadAssetBitmap(final Context applicationContext, String path) {
		Bitmap bitmap = null;
		try {
			InputStream assetIn = applicationContext.getAssets().open(path);
			try {
				// decodeStream returns null for data it can't decode, so callers can get null here
				// as well as when the asset can't be opened.
				bitmap = BitmapFactory.decodeStream(assetIn);
			} finally {
				assetIn.close();
			}
			return bitmap;
		} catch (IOException e) {
		}
		return null;
	}

	public static byte[] serialize(Object in) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ObjectOutputStream o = null;
		byte[] bytes = null;
		try {
			// A failure while writing, such as a NotSerializableException for an object that is
			// not Serializable, is printed and null is returned.
			o = new ObjectOutputStream(b);
			o.writeObject(in);
			bytes = b.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				o.close();
			} catch (Exception e) {
			}
			try {
				b.close();
			} catch (Exception e) {
			}
		}
		return bytes;
	}

	// draws the body image with the given head asset centered above it
	public static Bitmap makeCharacterBitmap(final Context applicationContext, String path) {
		Bitmap character = null;
		try {
			InputStream bodyIn = applicationContext.getAssets().open("images/body1.png");
			Bitmap bodyBitmap;
			try {
				bodyBitmap = BitmapFactory.decodeStream(bodyIn);
			} finally {
				bodyIn.close();
			}
			boolean shadow;
			// Defaults for heads that are not listed below: canvas height 175, no horizontal shift
			// and no shadow.
			int bodyYSize = 175;
			int offsetX=0;
			// Matches the head by path suffix, so any folder works. Each head sets the canvas
			// height, a horizontal nudge in pixels, and whether a black rectangle is drawn behind
			// the body.
			if (path.endsWith("/qboy1_h.png")) {
				shadow=false;
				bodyYSize=170;
			} else if (path.endsWith("/qboy2_h.png")) {
				shadow=false;
				bodyYSize=173;
				offsetX=2;
			} else if (path.endsWith("/qboy3_h.png")) {
				shadow=false;
				bodyYSize=172;
			} else if (path.endsWith("/qboy4_h.png")) {
				shadow=false;
				bodyYSize=168;
			} else if (path.endsWith("/qgirl1_h.png")) {
				shadow=false;
				bodyYSize=168;
				offsetX=2;
			} else if (path.endsWith("/qman1_h.png")) {
				offsetX=4;
				shadow=false;
				bodyYSize=175;
			} else if (path.endsWith("/qman2_h.png")) {
				shadow=false;
				bodyYSize=166;
			} else if (path.endsWith("/qman3_h.png")) {
				shadow=false;
				bodyYSize=167;
				offsetX=-2;
			} else if (path.endsWith("/qman4_h.png")) {
				shadow=false;
				bodyYSize=162;
				offsetX=-2;
			} else if (path.endsWith("/qwoman1_h.png")) {
				shadow=false;
				bodyYSize=169;
			} else if (path.endsWith("/qwoman2_h.png")) {
				shadow=false;
				bodyYSize=186;
				offsetX=2;
			} else if (path.endsWith("/qwoman3_h.png")) {
				shadow=false;
				bodyYSize=188;
				offsetX=-2;
			} else if (path.endsWith("/qwoman4_h.png")) {
				shadow=false;
				bodyYSize=178;
				offsetX=-2;
			} else if (path.endsWith("/qwoman5_h.png")) {
				bodyYSize=169;
				offsetX=1;
				shadow=false;
			} else if (path.endsWith("/qanimal1_h.png")) {
				shadow=true;
				bodyYSize=164;
			} else if (path.endsWith("/qanimal2_h.png")) {
				shadow=true;
				bodyYSize=164;
			} else if (path.endsWith("/qanimal3_h.png")) {
				shadow=true;
				bodyYSize=164;
				offsetX=2;
			} else if (path.endsWith("/qmisc1_h.png")) {
				shadow=false;
				bodyYSize=162;
				offsetX=2;
			} else {
				shadow=false;
				bodyYSize=175;
			}
			
			// The canvas is as wide as the body image and bodyYSize pixels tall. Because the body
			// is aligned to the bottom, a body taller than bodyYSize loses its top rows.
			character = Bitmap.createBitmap(bodyBitmap.getWidth(), bodyYSize, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(character);
			
			// Drawn before the body, so the body covers the rectangle wherever the two overlap.
			if (shadow) {
				Paint shadowPaint = new Paint();
				shadowPaint.setColor(Color.BLACK);
				shadowPaint.setStyle(Paint.Style.FILL);
				c.drawRect(new Rect(79, 78, 123, 100), shadowPaint);
			}
			
			// body is aligned to the bottom edge
			c.drawBitmap(bodyBitmap, 0, character.getHeight() - bodyBitmap.getHeight(), null);
			bodyBitmap.recycle();

			InputStream headIn = applicationContext.getAssets().open(path);
			Bitmap headBitmap;
			try {
				headBitmap = BitmapFactory.decodeStream(headIn);
			} finally {
				headIn.close();
			}
			c.drawBitmap(headBitmap, 
					offsetX+38+((character.getWidth()-38-headBitmap.getWidth())/2), 
					0,
					null);
			headBitmap.recycle();
		} catch (IOException e) {
			character = null;
		}
		return character;
	}

	public static Vector loadUuids(final Context applicationContext) {
		// Returns an empty Vector unless the save is a BridgeGame. Null entries are skipped.
		Object maybeSaveObject = GameDatabase.loadLocalSave(applicationContext, 3);
		Vector d = new Vector();
		if (maybeSaveObject instanceof bridge.game.BridgeGame) {
			// The save must hold a String[] under "uuid": another type throws ClassCastException,
			// and a missing entry fails on uuids.length.
			String[] uuids = (String[]) ((bridge.game.BridgeGame)maybeSaveObject).namedCards.get("uuid");
			for (int b=0; b<uuids.length; b++) {
				if (uuids[b] != null) {
					d.add(uuids[b]);
				}
			}
		}
		
		return d;
	}
}
