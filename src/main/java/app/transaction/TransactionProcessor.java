/*
 * Runs transactions one at a time over a single reused HTTP connection and reports every state
 * change to a CallEventHandler. addTransaction queues work and starts it when the processor is
 * idle or backing off. processTransactions takes the head of the queue, calls execute and starts
 * the connection. Retryable start failures go back to the front, first on a fixed 2 s alarm and
 * then with growing backoff. In the code, state 0 means the queue is empty, 1 a transaction
 * running, 2 paused, 3 a pause requested while running, and 4 waiting on backoff. listener must be
 * set before any of these transitions, because each one calls it.
 */
package app.transaction;

import events.CallContext;
import app.callmanager.CallEventHandler;
import app.data.messages.EcDsaKeyManager;
import app.data.messages.TimerManager;
import app.data.messages.TimerTask2;
import app.wrapper2.TypedWrapper;

import com.milalia.eptt.core.common.TransactionProcessorState;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.HttpTransaction;
import com.milalia.eptt.jcommon.NetworkProbe;

import java.util.Iterator;
import java.util.Vector;

public final class TransactionProcessor
{
    public final CallContext context;
    public final NetworkProbe connectionFactory;
    public final TimerManager scheduler;
    public final EcDsaKeyManager crypto;

    /**
     * FIFO queue of waiting transactions. It starts with capacity 20 and grows by one slot at a
     * time.
     */
    public final Vector pending = new Vector(20, 1);
    public Transaction current = null;
    /**
     * Created lazily and reused for every transaction. processTransactions clears its request
     * fields before each use.
     */
    public HttpTransaction connection = null;
    /**
     * The processor starts paused, so queued work waits for resumeProcessing.
     */
    public int        state      = 2;
    public CallEventHandler listener   = null;
    /** The core's configuration as this processor's transactions read it (set by CoreManager). */
    public app.settings.ConfigHolder configHolder;

    /**
     * Set as the connection's listener when the connection is created.
     */
    public final TypedWrapper buffer = new TypedWrapper(10, this);

    /** Sent with every transaction as DeviceToken; set by the core when it is configured. */
    public String deviceToken;
    public String lastMessage = null;
    public final TimerTask2 backoffAlarm = new TimerTask2(this);
    /**
     * Delay in ms for the next backoff alarm. It doubles on each use, and both addTransaction and
     * pauseProcessing reset it to 1000.
     */
    public int backoffDelay = 1000;
    /**
     * Counts start failures of retryable transactions. The first two use the fixed 2 s alarm
     * instead of exponential backoff.
     */
    public int retryCount = 0;


  public TransactionProcessor(CallContext context, NetworkProbe connectionFactory, TimerManager scheduler, EcDsaKeyManager crypto)
  {
    this.context = context;
    this.connectionFactory = connectionFactory;
    this.scheduler = scheduler;
    this.crypto = crypto;
  }

  public final void addTransaction(Transaction tr)
  {
    // Setting queue here is what lets the transaction reach crypto and deviceToken when it
    // executes.
    tr.queue = this;
    this.pending.addElement(tr);
    // Only an idle or backing-off processor is started right away. In states 1, 2 and 3 the
    // transaction just waits in the queue.
    if ((this.state == 0) || (this.state == 4))
    {
      if (1 != 0) PlatformLog.debug1(8, "TP", ": kick transaction processor");
        if (1 != 0)
          PlatformLog.debug1(8, "TP", ": cancelBackoffTimer");
        this.backoffDelay = 1000;
        scheduler.cancelTimer(this.backoffAlarm);

      processTransactions();
    }
    else {
      if (1 != 0)
        PlatformLog.debug2(8, "TP", ": transaction processor is ", TransactionProcessorState.getName(this.state));
    }
  }

  /**
   * Keeps only queued transactions whose transactionId appears in msgTids and returns true if at
   * least one was kept. current does not count toward the result. Whatever the prior state, this
   * leaves state at 0 and drops the connection reference.
   */
  public final boolean removeUnkeptTransactions(int[] msgTids)
  {
    boolean keepCurrent = false;
    int tid = -1;
    if (current != null)
      for (int i : msgTids)
        if (i == current.transactionId)
        {
          keepCurrent = true;
          tid = current.transactionId;
          break;
        }
        boolean result = false;
    Transaction transaction;
    for (Iterator it = this.pending.iterator(); it.hasNext(); )
    {
      transaction = (Transaction)it.next();

      boolean keepMe = false;
      for (int i : msgTids)
        if (i == transaction.transactionId)
        {
          keepMe = true;
          result = true;
          break;
        }
      if (!keepMe) {
          if (1 != 0) PlatformLog.debug1(8, "TP: Remove non-kept message transaction: ", transaction.transactionId);
          it.remove();
      }
    }
      if (this.connection != null)
      {
          // When current is on the kept list, its connection is left running rather than
          // cancelled, but this processor stops referring to it.
          if (keepCurrent) {
              if (1 != 0) PlatformLog.debug1(2, "TP: Keep current transaction. We might leak this socket. Type=", tid);
          } else {
              ((HttpTransaction) this.connection).cancelled = true;
          }
          this.connection = null;
      }
    this.state = 0;

    return result;
  }

  public final void pauseProcessing()
  {
      if (1 != 0)
      PlatformLog.debug2(8, "TP", ": pause processing in state ", TransactionProcessorState.getName(this.state));
    // A pause while running (1) only marks state 3, and the pause completes in
    // processTransactions. Pausing from backoff (4) also cancels the alarm and resets the delay.
    // States 2 and 3 are left as they are.
    if (this.state == 0)
    {
        this.state = 2;
        this.listener.handleTransactionEvent(2);
    }
    else if (this.state == 1)
    {
        this.state = 3;
        this.listener.handleTransactionEvent(3);
    }
    else if (this.state == 4)
    {
        if (1 != 0)
          PlatformLog.debug1(8, "TP", ": cancelBackoffTimer");
        this.backoffDelay = 1000;
        scheduler.cancelTimer(this.backoffAlarm);

        this.state = 2;
        this.listener.handleTransactionEvent(2);
    }
  }

  /** The registration's name for resumeProcessing (network back online). */
  public final void resume() {
      resumeProcessing();
  }

  /** The registration's name for pauseProcessing (network going offline). */
  public final void suspend() {
      pauseProcessing();
  }

  public final void processTransactions()
  {
      Vector p = this.pending;
    if (1 != 0) PlatformLog.debug2(2, "TP", ": ProcessTransactions: ", TransactionProcessorState.getName(this.state));
    // A pause requested during the last transaction takes effect here, before the next one is
    // taken.
    if (this.state == 3)
    {
        this.state = 2;
        this.listener.handleTransactionEvent(2);
        return;
    }
    // Nothing runs while paused.
    if (this.state != 2)
    {
      if (this.connection == null)
      {
        this.connection = new HttpTransaction(this.connectionFactory);
        this.connection.listener = this.buffer;
      }
      // reset the connection for the next transaction
      this.connection.url = null;
      this.connection.requestMethod = 0;
      this.connection.cancelled = false;
      this.connection.result = null;
      this.connection.responseHeaders.clear();
      this.connection.body = null;
      this.connection.requestHeaders.clear();
      if (this.connection.activeRequest != null)
      {
        PlatformLog.debug0(1, "HTTP: transaction not null. clearing anyways.");
        this.connection.activeRequest = null;
      }
      Transaction top = null;
      try {
          // firstElement throws on an empty Vector, and catching it leaves top null, which sends
          // the processor to state 0.
          top = (Transaction) p.firstElement();
          p.removeElement(top);
      } catch (Exception e) {
      }
      if (top == null)
      {
        if (this.state != 0)
        {
            this.state = 0;
            this.listener.handleTransactionEvent(0);
        }
      }
      else
      {
        if (this.state != 1)
        {
            this.state = 1;
            this.listener.handleTransactionEvent(1);
        }
        this.current = top;
        int ret = top.execute(this.connection);
        // A setup failure reports the negated code (1, 3 or 4) and recurses to the next queued
        // transaction.
        if (ret < 0)
        {
            if (1 != 0) PlatformLog.debug2(1, "TP", ": Failed to setup transaction, ret=", ret);
            this.current.listener.onFailed(this.current, -ret, null);
            this.current = null;
            processTransactions();
        } else if (this.connection.start()) {
            if (this.state != 1) {
                this.state = 1;
                this.listener.handleTransactionEvent(1);
            }
        } else {
            if (1 != 0) PlatformLog.debug1(1, "TP", ": Failed to start transaction");
            if (top.retryable)
            {
              // The same transaction goes back to the front so that it is the next one retried.
              p.add(0, this.current);
              this.retryCount += 1;
              if (this.retryCount <= 2)
              {
                PlatformLog.debug1(8, "TP", ": Start backoff timer (auto retry)");
                this.scheduler.scheduleTimer(this.backoffAlarm, 2000L);
              }
              else
              {
                // From the third failure on, the delay grows as 1000, 2000, 4000 and so on. The
                // processor stays in state 4 until the alarm or a new transaction starts it again.
                startBackoffTimer();
                this.state = 4;
                this.listener.handleTransactionEvent(4); }
            }
            else {
              // A non-retryable transaction that fails to start is dropped with code 2, and the
              // queue moves on.
              this.current.listener.onFailed(this.current, 2, null);
              this.current = null;
              processTransactions();
            }
        }
      }
    }
  }

    public final void resumeProcessing() {
        if (1 != 0)
            PlatformLog.debug2(8, "TP", ": resume processing in state ", TransactionProcessorState.getName(this.state));
        // Resuming a deferred pause lets the running transaction carry on without starting a new
        // one.
        if (this.state == 3) {
            this.state = 1;
            this.listener.handleTransactionEvent(1);
        } else if ((this.current == null) || (this.state != 1)) {
            if ((this.state != 2) && (this.state != 4))
                if (1 != 0) PlatformLog.debug2(1, "TP", ": Invalid state in resuming processing: ", TransactionProcessorState.getName(this.state));
            if (this.pending.size() > 0) {
                if (this.state != 1) {
                    this.state = 1;
                    this.listener.handleTransactionEvent(1);
                }
                processTransactions();
            } else if (this.state != 0) {
                this.state = 0;
                this.listener.handleTransactionEvent(0);
            }
        }
    }

  /**
   * Schedules the alarm with the current delay, then doubles the stored delay for next time. For
   * example, 32000 is scheduled, then doubled to 64000 and capped to 60000.
   */
  public final void startBackoffTimer()
  {
    if (1 != 0)
      PlatformLog.debug2(8, "TP", ": startBackoffTimer=", this.backoffDelay);
    this.scheduler.scheduleTimer(this.backoffAlarm, this.backoffDelay);

    this.backoffDelay *= 2;
    if (this.backoffDelay == 240000) {
      this.backoffDelay *= 2;
    }
    if (this.backoffDelay > 60000)
    {
        this.backoffDelay = 60000;
    }
  }
}
