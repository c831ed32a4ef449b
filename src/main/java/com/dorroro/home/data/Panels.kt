package com.dorroro.home.data

import com.domain.persistence.entities.CategoryEntity
import com.domain.usecases.Data
import model.EntityItem

/** The home panels: statistics, a category's list of titles, and the panels above and below them. */
class StatsData(id: Int, var stat: String?) : Data(id)

class EntitiesData(id: Int, var entities: List<EntityItem>, val category: CategoryEntity) : Data(id)

class HeaderData(id: Int) : Data(id)

class FooterData(id: Int) : Data(id)
