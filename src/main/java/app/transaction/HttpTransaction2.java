/*
 * Builds a signed, encrypted HTTP request from a transaction body, and later decrypts and checks
 * the reply. execute picks the v2 or v3 media type from isV3Protocol and signs the body. It then
 * puts the HMAC in front of the body, pads the result to 16 bytes and encrypts it under the next
 * send sequence. Finally it puts a plain-text header block in front and hands the bytes to the
 * connection. handleResponse decrypts with the sequence that execute stored, so execute must run
 * first on the same instance. It checks the HMAC over the JSON and then calls either onResponse or
 * onFailed with code 3.
 */
package app.transaction;

import crypto.CryptoException;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.HttpTransport;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.HttpTransaction;
import com.milalia.eptt.jcommon.PlaybackContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.UUID;

abstract public class HttpTransaction2 extends Transaction
{
  public final String body;
  /**
   * Stays -1 until execute gets a non-null result from encryption. handleResponse decrypts with
   * this value and, once the HMAC checks out, copies it into receiveSequence.
   */
  public int sequence = -1;

  public HttpTransaction2(String url, String body, TransactionListener listener)
  {
      super(url, new Hashtable(), listener);
    this.body = body;
  }
  
  abstract public boolean isV3Protocol();

  /**
   * Returns 0 once the request bytes are built. It returns -1 when conn is null, begin fails or a
   * request is already active, -4 when signing fails and -3 when encryption fails.
   * TransactionProcessor passes the negated code to onFailed.
   */
  @Override
  public final int execute(HttpTransport conn)
  {
    boolean v3 = isV3Protocol();

    String url = this.baseUrl;
    if (1 != 0) PlatformLog.debug2(32, "TP", ": doTransaction: url=", url);
    // begin(url) must succeed before anything else. The activeRequest check that follows keeps a
    // request already in flight from being overwritten.
    if (conn == null || !((HttpTransaction)conn).begin(url)) return -1;
    if (((HttpTransaction) conn).activeRequest != null)
    {
      PlatformLog.debug0(1, "HTTP: Already doing a transaction");
      return -1;
    }
    ((HttpTransaction) conn).requestMethod = 1;

    // A new table is made on each call, so a repeated execute does not pile up headers. Both
    // headers carry the same media type.
    this.headers = new Hashtable(2);
    this.headers.put("ACCEPT", v3 ? "application/eschat-client-webservice-v3" : "application/eschat-client-webservice-v2");
    this.headers.put("Content-Type", v3 ? "application/eschat-client-webservice-v3" : "application/eschat-client-webservice-v2");

    // Only a value other than 60000 ms is copied, so the default leaves the connection's own
    // timeout unchanged.
    if (this.timeoutMillis != 60000) {
        ((HttpTransaction) conn).timeout = this.timeoutMillis;
    }

      Hashtable requestHeaders = this.headers;
    if (requestHeaders != null)
    {
      Enumeration hkeys = requestHeaders.keys();
      while (hkeys.hasMoreElements())
      {
        String key = (String)hkeys.nextElement();
        String val = (String)requestHeaders.get(key);
        ((HttpTransaction)conn).setHeader(key, val);
      }
    }
    String body = this.body;
    if (1 != 0) PlatformLog.debug2(32, "TP", ": body=", body);
    // signTransaction fills this 48-byte buffer. A false return is turned into a CryptoException,
    // so both kinds of failure end in -4.
    byte[] hmac = new byte[48];
    try
    {
      if (!this.queue.crypto.engine.signTransaction(body.getBytes(), body.getBytes().length, hmac))
        throw new CryptoException("JNI Failure");
    }
    catch (CryptoException ex)
    {
      PlatformLog.debug1(1, "TP", ": Could not sign transaction");
      return -4;
    }
    // The signed plaintext is the line "HMAC=" plus the hex of the 48 bytes, then CRLF, then the
    // body, which is the layout handleResponse parses.
    String payload = "HMAC=" + Helpers.toHexString(hmac) + "\r\n" + body;

    // pad to a multiple of the 16-byte cipher block
    int pad = 16 - payload.getBytes().length % 16;
    // For a 100-byte payload, 100 % 16 = 4, so 12 '0' characters are added to reach 112. A 96-byte
    // payload gives 16, which is reset to 0 so no padding is added.
    if (pad == 16) pad = 0;
    StringBuilder padStr = new StringBuilder();
    for (int i = 0; i < pad; i++) padStr.append("0");

    payload = payload + padStr;

    byte[] messageBytes = payload.getBytes();
    try
    {
      PlaybackContext crypto = this.queue.crypto;
      // The counter goes up before encryption, so every attempt uses a number even when encryption
      // returns null.
      int seq1 = ++crypto.sendSequence;
      byte[] encrypted = crypto.engine.encryptIdleMessage(messageBytes, 0, messageBytes.length, seq1);
      if (encrypted != null)
      {
        // The ciphertext overwrites the plaintext buffer in place, and len is later taken from
        // messageBytes. When the result is null, the plaintext is sent with sequence -1.
        System.arraycopy(encrypted, 0, messageBytes, 0, encrypted.length);
        this.sequence = crypto.sendSequence;
      }
      else
      {
        this.sequence = -1;
      }
    }
    catch (CryptoException ex)
    {
      PlatformLog.debug1(1, "TP", ": Could not encrypt transaction");
      return -3;
    }
    int len = messageBytes.length;
    UUID tid = UUID.randomUUID();

    // This header stays readable as CRLF lines. TID is a new random UUID on each call, and
    // SEQUENCE is fixed-width hex, which is -1 when nothing was encrypted.
    String headerStr = "COUNT=4\r\nDEVICETOKEN=" + this.queue.deviceToken + "\r\nTID=" + tid.toString() + "\r\nSEQUENCE=" + Helpers.toFixedHexString(this.sequence) + "\r\nENCODING=" + Helpers.getSystemEncoding() + "\r\n";

    if (1 != 0) PlatformLog.debug2(32, "TP", ": header: ", headerStr);

    byte[] bytes = Helpers.stringToByteArray(headerStr);
    int hlen = bytes.length;

    // The request body is the header bytes followed directly by the message bytes, with no
    // separator beyond the header's final CRLF.
    byte[] requestBody = new byte[hlen + len];
    System.arraycopy(bytes, 0, requestBody, 0, hlen);
    System.arraycopy(messageBytes, 0, requestBody, hlen, len);

    // The body is attached only if no request became active while it was being built.
    if (((HttpTransaction) conn).activeRequest == null)
    {
        ((HttpTransaction) conn).body = requestBody;
    }
    return 0;
  }

  /**
   * Every path that does not set verified, including thrown exceptions, ends in exactly one
   * onFailed call with code 3 from the finally block.
   */
  @Override
  public final void handleResponse(byte[] response)
  {
    boolean verified = false;
    TransactionListener listener = this.listener;
    try
    {
      String responseStr = null;
      int startPos = -1;
      int endPos = -1;
        // The short-circuit means decrypt is never called on data that is not a whole number of
        // 16-byte blocks.
        if ((response.length % 16 != 0) || (!this.queue.crypto.decrypt(response, this.sequence)))
        {
          if (1 != 0) {
              PlatformLog.debug6(1, "TP", ": failed to decrypt transaction: seq=", this.sequence, ", len=", response.length, ", data=", PlatformLog.hexDump(response, 0, Math.min(response.length, 256)));
          }
        }
        else
        {
          // After a successful decrypt, the same array is read as text. responseStr keeps only the
          // first 256 characters and is used for logging only.
          String responseStr2 = Helpers.byteArrayToString(response);

          responseStr = responseStr2.substring(0, Math.min(responseStr2.length(), 256));

          startPos = responseStr2.indexOf("HMAC=0x");
          // The HMAC must open the message; a match anywhere else is treated as missing.
          if (startPos != 0)
          {
            if (1 != 0) PlatformLog.debug4(1, "TP", ": could not find HMAC in message: seq=", this.sequence, ", mesg=", responseStr);
          }
          else
          {
            // the CR follows "HMAC=0x" and the 96 hex digits of the 48-byte HMAC
            endPos = responseStr2.indexOf(13);
            // The character 'g' is 103, which is 7 for "HMAC=0x" plus 96 hex digits, so the CR
            // must sit exactly there.
            if (endPos != 'g')
            {
              if (1 != 0) PlatformLog.debug4(1, "TP", ": could not find end of HMAC in message: seq=", this.sequence, ", mesg=", responseStr);
            }
            else
            {
              // Dropping the 7-character prefix leaves the 96 hex digits, which convert to the 48
              // HMAC bytes.
              String hmacStr = responseStr2.substring(7, endPos);
              if (1 != 0) PlatformLog.debug2(32, "TP", ": hmac        : ", hmacStr);
              byte[] hmacBytes = Helpers.toBytes(hmacStr);
              int endJsonPos = responseStr2.lastIndexOf('}');
              if (endJsonPos <= 0)
              {
                if (1 != 0) PlatformLog.debug4(1, "TP", ": could not find end of json data in message: seq=", this.sequence, ", mesg=", responseStr);
              }
              else
              {
                // The JSON starts two characters after the CR, skipping CR and LF, and runs
                // through the last '}'. With the CR at 103, it starts at 105.
                String json = responseStr2.substring(endPos +2, endJsonPos + 1);
                if (1 != 0) PlatformLog.debug2(32, "TP", ": response: ", json);
                PlaybackContext crypto = this.queue.crypto;
                int seq = this.sequence;
                byte[] jsonBytes = json.getBytes();
                // Only the JSON bytes are verified, not the HMAC line. receiveSequence moves
                // forward only when the check passes.
                verified = crypto.engine.verifyTransaction(jsonBytes, jsonBytes.length, hmacBytes);
                if (verified)
                {
                  crypto.receiveSequence = seq;
                }
                if (verified)
                {
                  listener.onResponse(this, json.getBytes());
                } else {
                    PlatformLog.debug4(1, "TP", ": failed to verify transaction: seq=", this.sequence, ", mesg=", responseStr);
                }
              }
            }
          }
        }
      } catch (Exception ex) {
      PlatformLog.exception(ex);
      PlatformLog.debug4(1, "TP", ": failed to process transaction: seq=", this.sequence, ", data=", PlatformLog.hexDump(response, 0, Math.min(response.length, 256)));
    } finally {
        if (!verified) {
            listener.onFailed(this, 3, null);
        }
    }
  }
}
