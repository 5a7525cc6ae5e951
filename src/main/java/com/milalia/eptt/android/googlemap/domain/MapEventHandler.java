/*
 * Collects coroutine flow values for one MapUseCase, and the kind given at construction picks the
 * branch: kind 0 treats values as chat events, any other kind as location-manager events. A
 * configuration event starts or cancels the use case's location-registration job and refreshes the
 * map view. A results event rebuilds the current context's pins from a copy, stores them back,
 * reports how many pins hold a valid location to the map view, then schedules a pin refresh. An
 * error event is logged and forwarded to the map view.
 */
package com.milalia.eptt.android.googlemap.domain;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.sdklisteners.event.LocationManagerEvent;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.NamedLocationInfo;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import app.events2.LocationErrorEvent;
import events.LocationResultsEvent;
import app.events2.SetConfigEvent;
import kotlinx.coroutines.Job;
import app.map.state.MapStateHolder;
import app.util.StringUtils;
import app.util4.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.NoWhenBranchMatchedException;

public final class MapEventHandler implements kotlinx.coroutines.flow.FlowCollector {

  /**
   * Chooses the branch in emit: 0 casts each value to ESChatEvent, every other value casts it to
   * LocationManagerEvent, so a flow of the wrong event type fails with ClassCastException.
   */
  public final int kind;
  public final MapUseCase useCase;

  public MapEventHandler(MapUseCase useCase, int i) {
    this.kind = i;
    this.useCase = useCase;
  }

  /**
   * Handles one value without suspending, so the continuation is not used; in the kind-0 branch
   * any event that is not a SetConfigEvent is ignored.
   */
  @Override
  public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
    int i = this.kind;
    MapUseCase mapUseCase = this.useCase;
    switch (i) {
      case 0:
        ESChatEvent eSChatEvent = (ESChatEvent) obj;
        if (eSChatEvent instanceof SetConfigEvent) {
          if (mapUseCase.mapSdkObserverUseCase.isFeatureEnabled(((SetConfigEvent) eSChatEvent).configuration)) {
            // At most one registration job is kept: enabling again while a job exists does
            // nothing, and disabling cancels and forgets it so that a later enable launches a
            // fresh one.
            if (mapUseCase.registerJob == null) {
              mapUseCase.registerJob = kotlinx.coroutines.BuildersKt.launch(mapUseCase, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                  (scope, cont) -> RegisterLocationEventsKt.registerLocationEvents(mapUseCase, cont));
            }
          } else {
            Job job = mapUseCase.registerJob;
            if (job != null) {
              job.cancel(null);
            }
            mapUseCase.registerJob = null;
          }
          // The view is refreshed after every SetConfigEvent, whether the feature ended up on or
          // off.
          MapStateHolder mapStateHolder = mapUseCase.mapView;
          if (mapStateHolder != null) {
            mapStateHolder.onRefresh();
          }
        }
        return kotlin.Unit.INSTANCE;
      default:
        LocationManagerEvent locationManagerEvent = (LocationManagerEvent) obj;
        if (locationManagerEvent instanceof LocationResultsEvent) {
          HashMap hashMap = ((LocationResultsEvent) locationManagerEvent).results;
          MapContextEnum mapContextEnum = mapUseCase.currentContext;
          int size = hashMap.size();
          StringBuilder sb = new StringBuilder("results context=");
          sb.append(mapContextEnum);
          sb.append(" size=");
          sb.append(size);
          Debugger.i("MUC", sb.toString());
          // Number of result entries whose pin ends with a valid location; reported to the view
          // through onResultsReady.
          int validCount = 0;
          // Pins are changed in place. Every existing pin loses its location first, so a pin
          // missing from these results ends with no location rather than a stale one.
          // A copy, as the other writers take (copyPins): putPins(pins, true) below clears the
          // context's own map before it adds these, which emptied it when they were that map.
          ConcurrentHashMap pins = mapUseCase.currentContext.getContext().copyPins();
          Iterator it = pins.entrySet().iterator();
          while (it.hasNext()) {
            MapPin clearedPin = (MapPin) ((Map.Entry) it.next()).getValue();
            clearedPin.location = null;
            clearedPin.alocation = null;
          }
          // Drops results for the local user so no pin is made or updated for them; entries with a
          // null value are kept here.
          Map linkedHashMap = new LinkedHashMap();
          for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            NamedLocationInfo namedLocationInfo = (NamedLocationInfo) entry.getValue();
            if (namedLocationInfo == null || namedLocationInfo.userId != mapUseCase.localUserId) {
              linkedHashMap.put(entry.getKey(), entry.getValue());
            }
          }
          Iterator it2 = linkedHashMap.entrySet().iterator();
          while (it2.hasNext()) {
            Map.Entry resultEntry = (Map.Entry) it2.next();
            Object key = resultEntry.getKey();
            NamedLocationInfo resultInfo = (NamedLocationInfo) resultEntry.getValue();
            Debugger.sv("MUC", "results uid=" + key + " uid=" + (resultInfo != null ? AppUtils.buildLocationList(resultInfo) : null));
            Integer num = (Integer) resultEntry.getKey();
            // A result with a null key is skipped entirely and never counted.
            if (num != null) {
              int intValue = num.intValue();
              // Outside group context only pins of participants in a registered state are updated
              if (mapUseCase.currentContext != MapContextEnum.GROUP) {
                MapPin registeredPin = (MapPin) pins.get(intValue);
                Participant registeredParticipant = registeredPin != null ? registeredPin.participant : null;
                boolean registered = false;
                if (registeredParticipant != null) {
                  int state = registeredParticipant.state;
                  // States 1, 2, 3, 5, 6 and 7 count as registered; 0, 4 and every other value do
                  // not.
                  registered = state == 1 || state == 2 || state == 3 || state == 5 || state == 6 || state == 7;
                }
                if (!registered) {
                  MapPin namePin = (MapPin) pins.get(intValue);
                  Participant nameParticipant = namePin != null ? namePin.participant : null;
                  String name = nameParticipant != null ? nameParticipant.name : null;
                  MapPin statePin = (MapPin) pins.get(intValue);
                  Participant stateParticipant = statePin != null ? statePin.participant : null;
                  Integer state = stateParticipant != null ? stateParticipant.state : null;
                  Debugger.sv("MUC", "results skip unregistered name=" + name + " state=" + state);
                  continue;
                }
              }
              // An existing pin gets both the NamedLocationInfo form and the Android Location form
              // of the result, replacing the nulls set above.
              if (pins.containsKey(intValue)) {
                MapPin mapPin = (MapPin) pins.get(intValue);
                Participant participant = mapPin != null ? mapPin.participant : null;
                Debugger.sv("MUC", "results updated pin " + (participant != null ? participant.name : null));
                MapPin updatedPin = (MapPin) pins.get(intValue);
                if (updatedPin != null) {
                  updatedPin.location = LocationInfoConverter.toNamedLocationInfo((LocationInfo) hashMap.get(Integer.valueOf(intValue)));
                  updatedPin.alocation = LocationInfoConverter.toAndroidLocation((LocationInfo) hashMap.get(Integer.valueOf(intValue)));
                }
              } else {
                // A uid with no pin gets a new pin whose participant takes the result's user id
                // and name with state 0; a null result value adds nothing.
                NamedLocationInfo namedLocationInfo = (NamedLocationInfo) hashMap.get(Integer.valueOf(intValue));
                if (namedLocationInfo != null) {
                  Integer valueOf = Integer.valueOf(intValue);
                  MapPin newPin = new MapPin();
                  Participant newParticipant = newPin.participant;
                  newParticipant.userId = namedLocationInfo.userId;
                  newParticipant.name = namedLocationInfo.username;
                  newParticipant.state = 0;
                  newPin.location = LocationInfoConverter.toNamedLocationInfo((LocationInfo) hashMap.get(Integer.valueOf(intValue)));
                  newPin.alocation = LocationInfoConverter.toAndroidLocation((LocationInfo) hashMap.get(Integer.valueOf(intValue)));
                  pins.put(valueOf, newPin);
                  MapPin addedPin = (MapPin) pins.get(Integer.valueOf(intValue));
                  Participant addedParticipant = addedPin != null ? addedPin.participant : null;
                  Debugger.sv("MUC", "results added pin " + (addedParticipant != null ? addedParticipant.name : null));
                }
              }
              MapPin checkedPin = (MapPin) pins.get(Integer.valueOf(intValue));
              // hasValidLocation decides what counts; a pin whose new location is not valid still
              // stays in the map, just uncounted.
              if (checkedPin != null && checkedPin.hasValidLocation()) {
                MapPin validPin = (MapPin) pins.get(Integer.valueOf(intValue));
                Participant validParticipant = validPin != null ? validPin.participant : null;
                Debugger.sv("MUC", "results valid loc pin name=" + (validParticipant != null ? validParticipant.name : null));
                validCount++;
              }
            }
          }
          // The whole copy is stored back before the view is told and the refresh scheduled, so
          // both act on the updated pins.
          mapUseCase.currentContext.getContext().putPins(pins, true);
          MapStateHolder mapStateHolder2 = mapUseCase.mapView;
          if (mapStateHolder2 != null) {
            mapStateHolder2.onResultsReady(mapUseCase.currentContext, validCount);
          }
          mapUseCase.schedulePinRefresh();
        } else {
          // LocationResultsEvent and LocationErrorEvent are the only handled subtypes; any other
          // LocationManagerEvent throws NoWhenBranchMatchedException out of emit.
          if (!(locationManagerEvent instanceof LocationErrorEvent)) {
            throw new NoWhenBranchMatchedException();
          }
          LocationErrorEvent locationErrorEvent = (LocationErrorEvent) locationManagerEvent;
          int code = locationErrorEvent.error;
          StringBuilder intMessage = StringUtils.buildIntMessage(code, "error=", ", extra=");
          String extra = locationErrorEvent.extra;
          intMessage.append(extra);
          Debugger.e("MUC", intMessage.toString());
          // With no view attached the error is only logged.
          MapStateHolder mapStateHolder3 = mapUseCase.mapView;
          if (mapStateHolder3 != null) {
            mapStateHolder3.onError(code, extra);
          }
        }
        return kotlin.Unit.INSTANCE;
    }
  }
}
