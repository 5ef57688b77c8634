// Part of the stand-in for the app's backend: dictionaries and the university list (/dict).
package com.quabevel.stickee.backend;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class DictApi {
    /** REGION entry "热门": every university, those with the most posts first. */
    static final String HOT_REGION = "1";

    private DictApi() {
    }

    static void register(BackendServer s) {
        s.route("GET", "/dict/getList", DictApi::list);
        s.route("GET", "/dict/getUniversityList", DictApi::universities);
        s.route("GET", "/dict/getProfessionalList", DictApi::professionals);
    }

    /** Major categories whose name or English name holds [key]. */
    static Object professionals(Call c) {
        String key = c.str("key") == null ? "" : c.str("key").toLowerCase(Locale.ROOT);
        return c.store.professionals.stream().filter(p -> p.name.toLowerCase(Locale.ROOT).contains(key)
                || p.enName.toLowerCase(Locale.ROOT).contains(key)).toList();
    }

    /** Entries of dictionary [type] in their order; without a type, every dictionary (for DictCache.write). */
    static Object list(Call c) {
        String type = c.str("type");
        return c.store.dicts.stream().filter(d -> d.status == 1 && (type == null || type.isEmpty() || d.type.equals(type))).toList();
    }

    /** Universities of a region or city (REGION id; a region takes in its cities) matching [key], [status]. */
    static Object universities(Call c) {
        Store st = c.store;
        String region = c.str("region");
        String key = c.str("key") == null ? null : c.str("key").toLowerCase(Locale.ROOT);
        long status = c.num("status", -1);
        Set<String> regions = region == null || HOT_REGION.equals(region) ? null : st.dicts.stream()
                .filter(d -> d.type.equals("REGION") && (d.id.equals(region) || d.parentId.equals(region)))
                .map(d -> d.id).collect(Collectors.toSet());
        List<Map<String, Object>> list = st.universities.stream()
                .filter(u -> regions == null || regions.contains(String.valueOf(u.region)))
                .filter(u -> status < 0 || u.status == status)
                .filter(u -> key == null || u.name.toLowerCase(Locale.ROOT).contains(key)
                        || u.enName.toLowerCase(Locale.ROOT).contains(key))
                .map(st::universityView).collect(Collectors.toList());
        if (HOT_REGION.equals(region)) list.sort(Comparator.comparingLong(m -> -((Number) m.get("postCount")).longValue()));
        return c.str("page") == null ? list : PostApi.page(c, list);
    }
}
