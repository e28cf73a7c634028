package com.zentavia.client.model;

import com.zentavia.comm.msg.Event;
import com.zentavia.service.IService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Redelivers an event to a controller after a one-second pause, counting attempts in the event's
 * numTries data.
 */
class DelayedDelivery implements Runnable
{
  private static final int DELAY = 1 * 1000;
  private static final int NUM_TRIES = 30;

  private static Logger log_ = LoggerFactory.getLogger(DelayedDelivery.class);

  private IService controller_;
  private Event event_;

  private DelayedDelivery(IService controller, Event event)
  {
    controller_ = controller;
    event_ = event;
  }

  static void delay(IService controller, Event event)
  {
    Integer numTries = (Integer) event.getData("numTries");
    if (numTries == null)
    {
      numTries = 0;
    }
    ++numTries;

    //-- Just log and move on
    if (numTries >= NUM_TRIES)
    {
      log_.info("Tried to process component [" + event + "] " + numTries + " times, now giving up.");
      return;
    }

    event.setData("numTries", numTries);

    // If it's the first time try in a separate thread so listener can continue to process other updates
    if (numTries == 1)
    {
      DelayedDelivery delayed = new DelayedDelivery(controller, event);
      new Thread(delayed).start();
    }
    else
    //-- After initial try in a new thread, try on same thread
    {
      delayEvent(controller, event);
    }
  }

  @Override
  public void run()
  {
    delayEvent(controller_, event_);
  }

  private static void delayEvent(IService controller, Event event)
  {
    try
    {
      Thread.sleep(DELAY);
      controller.onEvent(event);
    }
    catch (Exception e)
    {
      log_.error("Failed to deliver component [" + event + "] to controller [" + controller + "]", e);
    }
  }

}
