package hik.pm.business.switches.ac.utils

import com.google.gson.reflect.TypeToken
import hik.pm.service.coredata.switches.ac.MacBody

// Gson type token for a list of MacBody
class MacBodyListToken :TypeToken<List<MacBody>>()
