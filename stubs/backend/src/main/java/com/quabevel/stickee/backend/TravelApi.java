// Part of the stand-in for the app's backend: travel checklists, flights and flight companions (/trip).
package com.quabevel.stickee.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A checklist's items are grouped by the dictionary TRIP_TYPE (TravelListOption: type, name, items); template items
 * keep their ids in a checklist, custom items get new ones. Flights match when their numbers (without spaces, any
 * case) and days are the same: a date is the local midnight the app sends, so its day is taken at UTC noon.
 */
final class TravelApi {
    /** GlobalConfig's LIMIT_FLIGHT_COUNT and LIMIT_FLIGHT_NO */
    static final int FLIGHTS_MAX = 3, FLIGHT_NO_MAX = 6;

    private TravelApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/trip/getTripList", TravelApi::trips);
        s.route("GET", "/trip/getTripInfo", c -> view(c.store, trip(c, c.need("listId"))));
        s.route("POST", "/trip/deleteTripList/*", c -> {
            c.store.trips.remove(trip(c, c.tail));
            return null;
        });
        s.route("GET", "/trip/getDefaultTripItem", c -> groups(c.store, c.store.tripTemplate, true));
        s.route("POST", "/trip/saveTripList", TravelApi::save);
        s.route("POST", "/trip/updateTripItemStatus", TravelApi::tick);
        s.route("POST", "/trip/addFlight", TravelApi::addFlight);
        s.route("GET", "/trip/flightList", c -> flights(c.store, c.user().accountId).toList());
        s.route("POST", "/trip/deleteFlight/*", c -> {
            c.store.flights.remove(flight(c, c.tail));
            return null;
        });
        s.route("GET", "/trip/companion", TravelApi::companions);
    }

    private static Store.Trip trip(Call c, String id) {
        String me = c.user().accountId;
        return c.store.trips.stream().filter(t -> t.id.equals(id) && t.accountId.equals(me)).findFirst()
                .orElseThrow(() -> new ApiError(ApiError.NOT_FOUND, "清单不存在"));
    }

    /** [items] as TravelListOption groups in TRIP_TYPE order ([all]: empty groups too). */
    private static List<Map<String, Object>> groups(Store st, List<Store.TripItem> items, boolean all) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Dict d : st.dicts) {
            if (!d.type.equals("TRIP_TYPE")) continue;
            List<Store.TripItem> mine = items.stream().filter(i -> String.valueOf(i.type).equals(d.value)).toList();
            if (all || !mine.isEmpty()) out.add(Map.of("type", Integer.parseInt(d.value), "name", d.label, "items", mine));
        }
        return out;
    }

    /** TravelList: completeCount (items with status 1), total, updateAt, itemTypes. */
    private static Map<String, Object> view(Store st, Store.Trip t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("name", t.name);
        m.put("completeCount", t.items.stream().filter(i -> i.status == 1).count());
        m.put("total", t.items.size());
        m.put("updateAt", t.updateAt);
        m.put("itemTypes", groups(st, t.items, false));
        return m;
    }

    /** The caller's checklists, last changed first, paged. */
    static Object trips(Call c) {
        String me = c.user().accountId;
        return PostApi.page(c, c.store.trips.stream().filter(t -> t.accountId.equals(me))
                .sorted(Comparator.comparingLong((Store.Trip t) -> -t.updateAt)).toList()).stream().map(t -> view(c.store, t)).toList();
    }

    /**
     * id (absent: a new checklist), name, itemIds (template items, or items the checklist has, keeping their status),
     * cusItems [{type, name}] (new custom items).
     */
    static Object save(Call c) {
        Store st = c.store;
        Store.Account me = c.user();
        String name = c.str("name");
        if (name == null || name.isBlank()) throw new ApiError(ApiError.PARAM, "请填写清单名称");
        Store.Trip t = c.str("id") == null ? new Store.Trip() : trip(c, c.str("id"));
        List<Store.TripItem> items = new ArrayList<>();
        for (String id : c.strs("itemIds")) {
            Store.TripItem i = item(t.items, id);
            if (i == null && (i = item(st.tripTemplate, id)) != null) i = copy(i.id, i.type, i.name);
            if (i != null) items.add(i);
        }
        for (JsonElement e : c.list("cusItems")) {
            JsonObject o = e.getAsJsonObject();
            items.add(copy(st.newId("tripItem", 1), o.get("type").getAsInt(), o.get("name").getAsString()));
        }
        if (t.id == null) {
            t.id = st.newId("trip", 1);
            t.accountId = me.accountId;
            st.trips.add(t);
        }
        t.name = name;
        t.items = items;
        t.updateAt = Store.now();
        return view(st, t);
    }

    private static Store.TripItem item(List<Store.TripItem> items, String id) {
        return items.stream().filter(i -> i.id.equals(id)).findFirst().orElse(null);
    }

    private static Store.TripItem copy(String id, int type, String name) {
        Store.TripItem i = new Store.TripItem();
        i.id = id;
        i.type = type;
        i.name = name;
        return i;
    }

    /** listId, itemId, status (1 done, 0 not). */
    static Object tick(Call c) {
        Store.Trip t = trip(c, c.need("listId"));
        Store.TripItem i = item(t.items, c.need("itemId"));
        if (i == null) throw new ApiError(ApiError.NOT_FOUND, "事项不存在");
        i.status = c.num("status", 0) == 1 ? 1 : 0;
        t.updateAt = Store.now();
        return null;
    }

    private static Stream<Store.Flight> flights(Store st, String accountId) {
        return st.flights.stream().filter(f -> f.accountId.equals(accountId));
    }

    private static Store.Flight flight(Call c, String id) {
        return flights(c.store, c.user().accountId).filter(f -> f.id.equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(ApiError.NOT_FOUND, "航班不存在"));
    }

    /** name (a flight number of up to FLIGHT_NO_MAX characters), date; at most FLIGHTS_MAX flights. */
    static Object addFlight(Call c) {
        Store st = c.store;
        String me = c.user().accountId, name = c.need("name").replace(" ", "").toUpperCase(Locale.ROOT);
        if (name.length() > FLIGHT_NO_MAX) throw new ApiError(ApiError.PARAM, "航班号不能超过" + FLIGHT_NO_MAX + "位");
        if (flights(st, me).count() >= FLIGHTS_MAX) throw new ApiError(ApiError.LIMIT, "最多添加" + FLIGHTS_MAX + "个航班");
        Store.Flight f = new Store.Flight();
        f.id = st.newId("flight", 1);
        f.accountId = me;
        f.name = name;
        f.date = c.num("date", 0);
        st.flights.add(f);
        return f;
    }

    static long day(Store.Flight f) {
        return Math.floorDiv(f.date + 43200, 86400);
    }

    /** Other accounts on flight [flightId] (absent: on any of the caller's flights) that day, paged; shields apply both ways. */
    static Object companions(Call c) {
        Store st = c.store;
        String me = c.user().accountId, id = c.str("flightId");
        List<Store.Flight> mine = flights(st, me).filter(f -> id == null || f.id.equals(id)).toList();
        Set<String> ids = st.flights.stream().filter(o -> !o.accountId.equals(me) && !st.isBlocked(o.accountId, me)
                        && !st.isBlocked(me, o.accountId) && mine.stream().anyMatch(f -> f.name.equals(o.name) && day(f) == day(o)))
                .map(o -> o.accountId).collect(Collectors.toCollection(LinkedHashSet::new));
        Store.Account viewer = c.user();
        return PostApi.page(c, ids.stream().map(st.accounts::get).filter(a -> !a.isDelete).toList()).stream()
                .map(a -> st.userView(a, viewer)).toList();
    }
}
