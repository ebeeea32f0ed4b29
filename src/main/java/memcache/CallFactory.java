package memcache;

import f8.a0_2;
import f8.c0_2;

public interface CallFactory {

    c0_2 newCall(a0_2 request);
}
